package app.mapping;

import base.BaseMapper;

/**
 * Declares nothing itself; all its behaviour comes from BaseMapper.
 */
public final class SecondaryListModel extends BaseMapper {
}
