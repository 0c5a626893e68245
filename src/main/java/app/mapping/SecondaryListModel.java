/*
 * Final BaseMapper subclass that declares nothing of its own.
 */
package app.mapping;

import mapping.BaseMapper;

public final class SecondaryListModel extends BaseMapper {
}
