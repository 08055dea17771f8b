package navigator;

/** Stand-in for the indicator library's tab title: told when its page is selected or left. */
public interface PagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
