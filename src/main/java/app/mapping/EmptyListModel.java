/*
 * Final BaseMapper subclass that adds no members and inherits all behavior.
 */
package app.mapping;

import mapping.BaseMapper;

public final class EmptyListModel extends BaseMapper {
}
