/*
 * Supplies the home page's fixed six-cell grid of commonly used applications. The constructor
 * loads the common-use data for the current city code once and keeps its app list and a channel
 * item. Cells 0 to 4 show list entries with their name and a remotely loaded icon, and cell 5 is a
 * fixed My Application button that launches a native activity through AppMgrUtils. Errors while
 * binding a cell are logged rather than thrown.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.MenuType;
import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.download.ApkRunException;
import cn.welravia.wisdom.city.entity.Common;
import cn.welravia.wisdom.city.modular.query.QueryInfoDataMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 首页常用应用gridView适配器.
 */
public class HomeCommonlyGridViewAdapter extends BaseAdapter {
    /**
     * Set only by the constructor; getView and getItem index positions 0 to 4 straight into it, so
     * it needs at least five entries or list.get throws.
     */
    private List<MenuItem> list = new ArrayList<MenuItem>();

    private final LayoutInflater mInflater;

    private CityImageLoader loader;// 远程加载图片的类

    private Activity activity;// Activity对象

    private MenuItem myapp; // 菜单对象

    private MenuItem characteristicChannel; // 菜单对象

    /**
     * City code and common-use data are read once here, so later changes to them only show in a
     * newly built adapter.
     */
    public HomeCommonlyGridViewAdapter(Activity activity) {
        this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        String cityCode = MenuMgr.getInstance().getCityCode(activity);

        Common commonly = CommonlyUseMgr.getInstance().getCommUse(activity, cityCode);

        list = commonly.getCommonApp();
        characteristicChannel=commonly.getCharacteristicChannel();
        myapp = commonly.getMyApp();
        loader = new CityImageLoader(activity);

    }

    @Override
    public int getCount() {
        // Fixed count of five common apps plus the special button, whatever the list size.
        return 6;
    }

    @Override
    public Object getItem(int pos) {
        // Positions 0 to 4 map to the list and 5 to the characteristic channel item; any other
        // position yields null.
        if (pos < 5) {
            return list.get(pos);
        } else if (pos==5){
            return characteristicChannel;
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // 常用
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gridview_item_home, parent, false);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.gird_item_indicator);

            TextView name = (TextView) convertView.findViewById(R.id.gird_item_content);

            ImageView isApp = (ImageView) convertView.findViewById(R.id.is_app);

            // Hidden first because convertView may be recycled from a cell that showed the marker;
            // it is turned back on only when QueryInfoDataMgr has an entry for this city code and
            // menu id.
            isApp.setVisibility(View.GONE);
            // 常用
            if (position < 5) {
                MenuItem menu = list.get(position);

                // Empty defaults keep a null list entry from passing null to setText, the image
                // loader or the query lookup.
                String menuIcon = "";
                String menuName = "";
                String menuId = "";
                if (menu != null) {
                    menuIcon = menu.getV6Icon();
                    menuName = menu.getMenuName();
                    menuId = menu.getMenuId();
                }
                if (QueryInfoDataMgr.getInstance().getQueryInfo(
                        MenuMgr.getInstance().getCityCode(activity), menuId) != null) {
                    isApp.setVisibility(View.VISIBLE);
                }
                name.setText(menuName);
                loader.loadUrl(icon, menuIcon);
            }

            // 我的应用按钮
            if (position == 5) {
                View myAppBg = convertView.findViewById(R.id.bg);
                myAppBg.setBackgroundResource(R.drawable.home_menu_special_btn);
                name.setText(activity.getString(R.string.home_my_application));
                icon.setImageResource(R.drawable.icon_channel);
                // The listener is set on the inner background view, so the tap is handled here
                // rather than by a grid item click listener.
                myAppBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMyApp();
                    }
                });

            }

        } catch (Exception e) {
            // Any binding error is logged and the view is still returned, possibly only partly
            // filled.
            Log.e(e.getMessage());
        }
        return convertView;
    }

    /**
     * 功能描述: 打开我的应用.
     *
     * @Title: openMyApp
     * @return void
     */
    private void openMyApp() {
        try {
            String myappStr = activity.getString(R.string.home_my_application);

            // Builds a menu item on the fly: native type, MyAppActivity as the entry class in this
            // app's own package, then starts it with the home title.
            MenuItem app = new MenuItem();
            app.setMenuType(MenuType.NATIVE_APP);
            app.setMenuName(myappStr);
            app.setMain("cn.welravia.wisdom.city.myapp.MyAppActivity");
            app.setPackage_("cn.welravia.wisdom.city");

            AppMgrUtils.getInstance().startApp(activity, app,
                    activity.getString(R.string.home_name), false);
        } catch (ApkRunException e) {
            Log.e(e.getMessage(), e);
        }
    }
}
