package unnamed;

import com.dream.wedding.framework.BaseMvpFragment;

import java.util.List;

/**
 * The home screen's stage tabs: one page fragment per tab, and the tab titles in the same order.
 */
public class HomeTabData {
    public List<BaseMvpFragment> fragments;
    public String[] titles;
}
