package storefinder;

/**
 * Adds no behaviour of its own; everything comes from StoresMapper.
 */
public final class MapFragment extends StoresMapper {
    public MapFragment(){ }
}
