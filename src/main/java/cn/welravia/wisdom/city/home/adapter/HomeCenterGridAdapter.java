/*
 * Backs the home-screen grid with menu items from MenuMgr, copied into listItem at construction:
 * either the hot recommendations or the third-level menus under a given father id. getView binds a
 * name, an icon loaded through a lazily created CityImageLoader, and an is_app marker. The marker
 * is shown when QueryInfoDataMgr holds query info for the item's menu id in the current city. Data
 * is bound only when the parent's child count equals the requested position. Other calls return
 * the view stored in oneItemView.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.modular.query.QueryInfoDataMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页中间九宫格adapter
 */
public class HomeCenterGridAdapter extends BaseAdapter {

    private Context context;
    private List<MenuItem> listItem = new ArrayList<MenuItem>();
    private final LayoutInflater mInflater;
    private CityImageLoader loader;
    /**
     * Last view inflated by getView; it is returned for calls that do not bind data.
     */
    private View oneItemView;

    public HomeCenterGridAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItem.clear();
        // The item list is fixed here; nothing in this adapter reloads it later.
        listItem.addAll(MenuMgr.getInstance().getHotRecommend(context));
        this.context = context;
    }

    public HomeCenterGridAdapter(Context context, String fatherId) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItem.clear();
        listItem.addAll(MenuMgr.getInstance()
                .getThirdMenu(context, fatherId));
        this.context = context;
    }

    static final class Holder {
        TextView menuName;
        ImageView menuIcon;
        ImageView isAppImage;
    }

    @Override
    public int getCount() {
        return listItem != null ? listItem.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        Holder holder = null;
        // Created on the first getView call rather than in the constructors.
        if (loader == null) {
            loader = new CityImageLoader(this.context);
        }
        // 只有在真正布局该位置时才绑定数据，其余调用复用同一个视图
        if (parent.getChildCount() == position) {
            try {
                if (convertView != null && convertView.getTag() instanceof Holder) {
                    v = convertView;
                    // A recycled view is expected to carry the Holder set below. A view from the
                    // else branch at the end of this method has no tag, so a new view is
                    // inflated for it instead.
                    holder = (Holder) v.getTag();
                } else {
                    v = mInflater.inflate(R.layout.gridview_item_home, parent,
                            false);
                    // Kept so that later non-binding calls can return this bound view.
                    oneItemView = v;
                    holder = new Holder();
                    holder.menuIcon = (ImageView) v
                            .findViewById(R.id.gird_item_indicator);
                    holder.menuName = (TextView) v
                            .findViewById(R.id.gird_item_content);
                    // Selecting the name lets it scroll if the layout sets marquee ellipsizing.
                    holder.menuName.setSelected(true);
                    holder.isAppImage = (ImageView) v.findViewById(R.id.is_app);
                    v.setTag(holder);
                }
                // Reset first because a recycled view may still show the marker from its previous
                // item.
                holder.isAppImage.setVisibility(View.GONE);
                MenuItem menuItem = listItem.get(position);
                holder.menuName.setText(menuItem.getMenuName());

                if (QueryInfoDataMgr.getInstance().getQueryInfo(MenuMgr.getInstance().getCityCode(context), menuItem.getMenuId()) != null) {
                    holder.isAppImage.setVisibility(View.VISIBLE);
                }
                // The icon always comes from the v6 icon URL.
                loader.loadUrl(holder.menuIcon, menuItem.getV6Icon());
            } catch (Exception e) {
                // After an exception v is returned as it stands, which is null if inflation threw.
                Log.e(e.getMessage(), e);
            }
        } else {
            // A view inflated in this branch gets no Holder tag and no data.
            if (oneItemView != null) {
                v = oneItemView;
            } else {
                v = mInflater.inflate(R.layout.gridview_item_home, parent,
                        false);
                oneItemView = v;
            }
        }
        return v;
    }
}
