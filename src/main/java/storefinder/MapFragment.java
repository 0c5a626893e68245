package storefinder;

import mappers.BaseMapper;

/**
 * Adds no behaviour of its own; everything comes from BaseMapper.
 */
public final class MapFragment extends BaseMapper {
    public MapFragment(){ }
}
