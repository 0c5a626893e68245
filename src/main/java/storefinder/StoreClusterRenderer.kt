/*
 * Draws stores on the map through the clustering library's default renderer. Single stores get a
 * shop pin, which is larger when the store is selected. Clusters get a generated badge showing how
 * many stores they hold. Both pin bitmaps are built once at construction, while badges are
 * regenerated on every render or update. shouldRender skips a redraw when the new clusters hold
 * the same stores with the same selection.
 */
package storefinder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import at.billa.international.czech.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class StoreClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<StoreUiModel>
) : DefaultClusterRenderer<StoreUiModel>(context, map, clusterManager) {

    /**
     * Property initializers run after context is assigned, so createMarkerIcon can read resources
     * here.
     */
    private val defaultIcon = createMarkerIcon(
        R.drawable.ic_marker_shop,
        R.dimen.storefinder_pin_default_size
    )
    private val selectedIcon = createMarkerIcon(
        R.drawable.ic_marker_shop_large,
        R.dimen.storefinder_pin_selected_size
    )
    private val clusterIconGenerator = IconGenerator(context).apply {
        setTextAppearance(context, R.style.StoreFinderClusterTextAppearance)
        setBackground(context.getDrawable(R.drawable.background_map_cluster))
    }

    override fun onBeforeClusterItemRendered(item: StoreUiModel, markerOptions: MarkerOptions) {
        val icon = if (item.selected) selectedIcon else defaultIcon
        markerOptions.title("")
        markerOptions.snippet("")
        markerOptions.icon(icon)
        // Bottom-centre anchor puts the pin's tip on the store position.
        markerOptions.anchor(0.5F, 1.0F)
    }

    /**
     * The badge text is the item count; for example, a cluster of 12 stores shows "12".
     */
    override fun onBeforeClusterRendered(cluster: Cluster<StoreUiModel>, markerOptions: MarkerOptions) {
        val avatar = cluster.size.toString()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(avatar)))
    }

    /**
     * Markers kept across renders are updated here, so a changed selection swaps the icon without
     * recreating the marker.
     */
    override fun onClusterItemUpdated(item: StoreUiModel, marker: Marker) {
        val icon = if (item.selected) selectedIcon else defaultIcon
        marker.setIcon(icon)
        marker.setAnchor(0.5F, 1.0F)
    }

    override fun onClusterUpdated(cluster: Cluster<StoreUiModel>, marker: Marker) {
        val avatar = cluster.size.toString()
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon(avatar)))
    }

    override fun shouldRender(
        oldClusters: Set<out Cluster<StoreUiModel>>,
        newClusters: Set<out Cluster<StoreUiModel>>
    ): Boolean {
        // A different number of clusters always forces a render.
        if (oldClusters.count() != newClusters.count()) {
            return true
        }

        for (old in oldClusters) {
            // Clusters are matched with equals; an old cluster with no equal in the new set forces
            // a render.
            val match = newClusters.firstOrNull { it == old } ?: return true
            for (oldItem in old.items) {
                // Each old item needs a new item with the same store and the same selected flag,
                // so toggling selection alone triggers a redraw. This loop only looks for old
                // items among the new ones.
                val matchItem = match.items.firstOrNull { it.store == oldItem.store && it.selected == oldItem.selected }
                if (matchItem == null) {
                    return true
                }
            }
        }

        // False keeps the markers as they are.
        return false
    }

    private fun createMarkerIcon(
        @DrawableRes drawableRes: Int,
        @DimenRes scaleRes: Int
    ): BitmapDescriptor {
        // The drawable must exist; otherwise !! throws.
        val markerDrawable = context.getDrawable(drawableRes)!!
        // Width and height come from the same dimension, so the icon is square, for example 48 by
        // 48 pixels.
        val intrinsicWidth = context.resources.getDimensionPixelSize(scaleRes)
        val intrinsicHeight = context.resources.getDimensionPixelSize(scaleRes)
        markerDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val createdBitmap =
            Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,Bitmap.Config.ARGB_8888)
        // Drawing onto a canvas over the bitmap rasterizes the drawable for use as a map icon.
        markerDrawable.draw(Canvas(createdBitmap))
        return BitmapDescriptorFactory.fromBitmap(createdBitmap)
    }
}
