/*
 * Stores values in a point quadtree. Each leaf keeps its items in an insertion-ordered set and
 * splits into four children once it holds more than 50, unless its depth has reached 40. Insert
 * and remove descend to one leaf by comparing x with bounds.e and y with bounds.f, and query
 * visits every node that overlaps the query box. Split nodes are never merged back, even when
 * their children empty out.
 */
package spatial;

import app.cluster.b_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class QuadTreeNode {
    public final ee.a_2 bounds;
    public ArrayList children = null; // null if leaf
    /**
     * A LinkedHashSet, so a value inserted twice is stored once. It is null on a leaf before its
     * first insert and again after that leaf splits.
     */
    public LinkedHashSet items;
    public final int depth;

    public QuadTreeNode(double x1, double x2, double y1, double y2, int depth) {
        this(new ee.a_2(x1, x2, y1, y2), depth);
    }

    public QuadTreeNode(ee.a_2 bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /**
     * Inserts an item at specific coordinates.
     */
    public final void insert(double x, double y, b_2 value) {
        // Child order is 0 for x < bounds.e and y < bounds.f, 1 for x at or past bounds.e with y
        // below, 2 for x below with y at or past bounds.f, and 3 for both at or past. So with
        // splits at (5, 5), the point (5, 2) reaches child 1.
        if (children != null) {
            double midX = bounds.e;
            double midY = bounds.f;
            if (y < midY) {
                if (x < midX) ((QuadTreeNode) children.get(0)).insert(x, y, value);
                else ((QuadTreeNode) children.get(1)).insert(x, y, value);
            } else {
                if (x < midX) ((QuadTreeNode) children.get(2)).insert(x, y, value);
                else ((QuadTreeNode) children.get(3)).insert(x, y, value);
            }
        } else {
            if (items == null) {
                items = new LinkedHashSet<>();
            }

            items.add(value);

            // If capacity is exceeded and we haven't hit the max depth, subdivide the node.
            if (items.size() > 50 && depth < 40) {
                children = new ArrayList<>(4);
                double minX = bounds.a;
                double maxX = bounds.c;
                double minY = bounds.b;
                double maxY = bounds.d;
                double midX = bounds.e;
                double midY = bounds.f;
                int nextDepth = depth + 1;

                children.add(new QuadTreeNode(minX, midX, minY, midY, nextDepth));
                children.add(new QuadTreeNode(midX, maxX, minY, midY, nextDepth));
                children.add(new QuadTreeNode(minX, midX, midY, maxY, nextDepth));
                children.add(new QuadTreeNode(midX, maxX, midY, maxY, nextDepth));

                // Setting items to null before the loop matters: with children now present, each
                // insert on this node routes to a child, and a child that receives over 50 of
                // these items splits in turn.
                Set<b_2> oldItems = items;
                items = null;

                // Redistribute existing items into the new child nodes
                for (java.util.Iterator<b_2> it = oldItems.iterator(); it.hasNext(); ) {
                    b_2 v = it.next();
                    // Items are placed by their stored point v.b, not by the x and y first passed
                    // to insert.
                    insert(v.b.a, v.b.b, v);
                }
            }
        }
    }

    /**
     * Removes an item stored at the given coordinates and reports whether it was present.
     */
    public final boolean remove(double x, double y, b_2 value) {
        // Finds the value only if the given coordinates route to the leaf holding it; otherwise
        // false is returned.
        if (children != null) {
            double midX = bounds.e;
            double midY = bounds.f;
            if (y < midY) {
                if (x < midX) return ((QuadTreeNode) children.get(0)).remove(x, y, value);
                return ((QuadTreeNode) children.get(1)).remove(x, y, value);
            } else {
                if (x < midX) return ((QuadTreeNode) children.get(2)).remove(x, y, value);
                return ((QuadTreeNode) children.get(3)).remove(x, y, value);
            }
        }
        if (items == null) return false;
        return items.remove(value);
    }

    /**
     * Adds the items that lie within the given query bounds to results.
     */
    public final void query(ee.a_2 queryBounds, ArrayList results) {
        // Skip nodes that don't intersect the query bounds
        if (!(queryBounds.a < bounds.c && bounds.a < queryBounds.c
                && queryBounds.b < bounds.d && bounds.b < queryBounds.d)) return;

        // The strict comparisons above mean a query box that only touches this node's edge skips
        // it entirely.
        if (children != null) {
            for (QuadTreeNode child : (ArrayList<QuadTreeNode>) children) {
                child.query(queryBounds, results);
            }
        } else if (items != null) {
            double bMinX = bounds.a;
            double bMaxX = bounds.c;
            double bMinY = bounds.b;
            double bMaxY = bounds.d;

            double qMinX = queryBounds.a;
            double qMaxX = queryBounds.c;
            double qMinY = queryBounds.b;
            double qMaxY = queryBounds.d;

            // For example, a leaf spanning 0..10 by 0..10 under a query spanning 0..20 by 0..20
            // adds all of its items without testing them.
            if (bMinX >= qMinX && bMaxX <= qMaxX && bMinY >= qMinY && bMaxY <= qMaxY) {
                // Entire node is within the query
                results.addAll(items);
            } else {
                // Node overlaps query, filter individually
                for (java.util.Iterator<b_2> it = items.iterator(); it.hasNext(); ) {
                    b_2 v = it.next();
                    fe.a_2 p = v.b;
                    // Kept items are those whose stored point v.b passes queryBounds.a.
                    if (queryBounds.a(p.a, p.b)) {
                        results.add(v);
                    }
                }
            }
        }
    }
}
