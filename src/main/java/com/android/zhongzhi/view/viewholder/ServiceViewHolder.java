/*
 * Shows a title above a grid of menu entries and turns taps into MenuType values for a
 * MenuClickListener. setMenuInfoList replaces the list that the inner WorkbenchAdapter reads, and
 * shows or hides the grid. As cells are laid out, the tallest height in each row is tracked in
 * mostRowHeight and shorter cells are stretched to it. The last item's layout pass then sets the
 * grid's own height from those row heights, so getView, the layout listeners and setGridViewHeight
 * all share that array.
 */
package com.android.zhongzhi.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewcreator.IndexMenuGridViewCreator;
import com.android.zhongzhi.adapter.viewholder.IndexMenuViewHolder;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.bean.MenuInfo;
import com.android.zhongzhi.enums.MenuType;
import com.android.zhongzhi.interfaces.MenuClickListener;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.widget.citylist.view.MyGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ServiceViewHolder extends BaseListAdapter.ViewHolder {

    @BindView(R.id.tv_service)
    public TextView serviceTv;
    @BindView(R.id.gv_menu)
    GridView menuGv;
    // tallest item height seen per grid row
    private int[] mostRowHeight;
    private MenuClickListener listener;
    public BaseListAdapter<MenuInfo, IndexMenuViewHolder> menuAdapter;
    public WorkbenchAdapter adapter;
    /**
     * WorkbenchAdapter reads this directly, so replacing it changes what the grid shows on the
     * next notify.
     */
    public List<MenuInfo> menuInfoList;

    public ServiceViewHolder(View itemView, MenuClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        menuAdapter = new BaseListAdapter<>(new IndexMenuGridViewCreator(itemView.getContext()));
        adapter = new WorkbenchAdapter();
        menuInfoList = new ArrayList<>();
        menuGv.setAdapter(adapter);
    }

    public void setMenuInfoList(List<MenuInfo> menuInfoList) {
        // Stored before the check, so an empty list also becomes what WorkbenchAdapter reads; in
        // that case the grid is only hidden and the adapter is not notified.
        this.menuInfoList = menuInfoList;
        if (Utils.isListEmpty(menuInfoList)) {
            menuGv.setVisibility(View.GONE);
        } else {
            menuAdapter.update(menuInfoList);
            adapter.notifyDataSetChanged();
            menuGv.setVisibility(View.VISIBLE);
        }
    }

    @OnItemClick(R.id.gv_menu)
    public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to getCount() - 1 are ignored, so getItemAtPosition only sees
        // existing items.
        if (position != -1 && position >= 0 && position < parent.getCount()) {
            // Whatever getMenuType returns for the item's menuKey is passed on unchanged.
            MenuType type = MenuType.getMenuType(((MenuInfo) parent.getItemAtPosition(position)).menuKey);
            if (listener != null) {
                listener.onMenuClick(type);
            }
        }
    }

    public class WorkbenchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final IndexMenuViewHolder menuViewHolder;
            // Rows are items over columns, rounded up: 10 items in 4 columns give 10 / 4 = 2
            // remainder 2, so 3 rows.
            int mostRowCount = getCount() / menuGv.getNumColumns();
            if ((getCount() % menuGv.getNumColumns()) != 0) {
                mostRowCount++;
            }
            // The row-height array is sized when it is empty or its length differs from the row
            // count, and is reused after that.
            if (mostRowHeight == null || mostRowHeight.length != mostRowCount) {
                mostRowHeight = new int[mostRowCount];
            }
            IndexMenuGridViewCreator creator = new IndexMenuGridViewCreator(itemView.getContext());
            if (convertView == null) {
                // Height tracking is added only to new cells. A recycled cell keeps its first
                // listener, which still uses the position the cell was created for.
                menuViewHolder = creator.createHolder(position, parent);
                updateHeight(menuViewHolder, position);
            } else {
                // Relies on the recycled cell's tag holding its IndexMenuViewHolder.
                menuViewHolder = (IndexMenuViewHolder) convertView.getTag();
            }
            creator.bindData(position, menuViewHolder, menuInfoList.get(position));
            if (menuGv == null) {
                menuGv = (MyGridView) parent;
            }
            return menuViewHolder.itemView;
        }

        /**
         * The layout listener runs on each layout pass while the cell is attached to a window, and
         * is removed when the cell is detached.
         */
        private void updateHeight(final IndexMenuViewHolder menuViewHolder, final int position) {
            final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Row of this cell: position 5 in 4 columns is row 1.
                    int index = position / menuGv.getNumColumns();
                    int realRowHeight = menuViewHolder.itemView.getHeight();
                    if (mostRowHeight[index] == 0) {
                        mostRowHeight[index] = realRowHeight;
                    } else {
                        if (realRowHeight < mostRowHeight[index]) {
                            // A cell shorter than its row's maximum is fixed to that maximum, e.g.
                            // 90 becomes 120 when the tallest cell so far is 120.
                            menuViewHolder.itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mostRowHeight[index]));
                        } else if (realRowHeight > mostRowHeight[index]) {
                            mostRowHeight[index] = realRowHeight;
                            // Goes back over earlier cells of the row, from its first position up
                            // to but not including this one, and treats the adapter position as
                            // the child index. With 3 columns and position 4, only child 3 is
                            // visited.
                            for (int i = index * menuGv.getNumColumns(); i < adapter.getCount() && i < position; i++) {
                                View childAt = menuGv.getChildAt(i);
                                if (childAt.getHeight() != mostRowHeight[index]) {
                                    childAt.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mostRowHeight[index]));
                                }
                            }
                        }
                    }
                    // Only the last item sets the grid height. Any exception, such as a
                    // ClassCastException when the grid's params are not LinearLayout.LayoutParams,
                    // is printed and not rethrown.
                    if (position == adapter.getCount() - 1) {
                        try {
                            if (position == 9) {
                                setGridViewHeight();
                            } else {
                                setGridViewHeight();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            menuViewHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            });
        }

        /**
         * Sums the row maxima and adds the spacing once per gap between rows: row heights 100, 120
         * and 100 with spacing 10 give 320 + 2 * 10 = 340.
         */
        private void setGridViewHeight() {
            ViewGroup.LayoutParams params = menuGv.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            int totalHeight = 0;

            for (int i = 0; i < mostRowHeight.length; i++) {
                totalHeight += mostRowHeight[i];
            }

            Class<? extends GridView> aClass = menuGv.getClass();
            int requestedHorizontalSpacing;

            try {
                // getDeclaredField searches only the grid's exact runtime class. For a GridView
                // subclass it therefore fails, and the public getter supplies the value.
                Field requestedHorizontalSpacingField = aClass.getDeclaredField("mRequestedHorizontalSpacing");
                requestedHorizontalSpacingField.setAccessible(true);
                requestedHorizontalSpacing = (int) requestedHorizontalSpacingField.get(menuGv);
            } catch (Exception exception) {
                requestedHorizontalSpacing = menuGv.getRequestedHorizontalSpacing();
            }

            int height = totalHeight + (requestedHorizontalSpacing * (mostRowHeight.length - 1));
            // Set only on a change: setting the params lays out again, which calls this again.
            if (params.height != height) {
                params.height = height;
                menuGv.setLayoutParams(layoutParams);
            }
        }
    }
}
