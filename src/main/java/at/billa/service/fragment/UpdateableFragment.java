package at.billa.service.fragment;

import java.util.List;

/**
 * A page of a pager whose adapter hands it new data without recreating it.
 */
public interface UpdateableFragment<T> {

    void update(List<T> data, Object... args);
}
