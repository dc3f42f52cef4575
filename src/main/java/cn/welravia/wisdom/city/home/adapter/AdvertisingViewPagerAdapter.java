/*
 * Supplies a ViewPager with one advertising image page per entry of the given list. The
 * constructor inflates one view per entry up front into viewList, and instantiateItem and
 * destroyItem add or remove the view at the same index. Each page loads its image from the v6
 * Android URL, falling back to the plain image URL. A click on the image builds a MenuItem from
 * the advertising entry and launches it through AppMgrUtils. saveState wraps the current list in
 * an AdvertisingEntity, and restoreState reads it back and grows viewList when the restored list
 * is longer.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：ViewPager广告适配器
 */
public class AdvertisingViewPagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    private List<AdvertisingEntity.Advertising> list = new ArrayList<AdvertisingEntity.Advertising>();
    private final LayoutInflater mInflater;
    private CityImageLoader loader;
    /**
     * Indexed in step with list: getCount uses list's size, so viewList must be at least as long
     * as list or get(position) throws.
     */
    private List<View> viewList = new ArrayList<View>();

    public AdvertisingViewPagerAdapter(Activity activity,
                                       List<AdvertisingEntity.Advertising> advertisingList) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.list = advertisingList;
        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewList.clear();
        for (int j = 0; j < advertisingList.size(); j++) {
            // Inflated with no parent, so the root's layout params are not applied until the view
            // is added to the pager.
            viewList.add(mInflater.inflate(R.layout.viewpager_item_advertising, null));
        }
        loader = new CityImageLoader(context);
        // Drawable shown when an image load fails.
        loader.setDefaultFailImage(R.drawable.adv_loading);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewList.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and instantiated again and their images rebound.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            View v = viewList.get(position);
            AdvertisingEntity.Advertising advertising = list.get(position);
            String v6Url = advertising.getV6_android_img_url();
            // Example: with an empty v6 URL the plain imgUrl is loaded; with a non-empty one the
            // v6 URL wins.
            String adImgUrl = StringUtil.isEmpty(v6Url) ? advertising.getImgUrl() : v6Url;
            ImageView imageView = (ImageView) v.findViewById(R.id.advertising_img);
            imageView.setOnClickListener(new AdvClickListener(advertising));
            // Requested size is the screen width by 90dp in pixels, e.g. 270 px high on a
            // density-3 screen.
            loader.loadUrl(imageView, adImgUrl, AppHelper.getScreenWidth(context), CommonUtils.convertDipToPx(context, 90));
            ((ViewPager) container).addView(v, 0);
        } catch (Exception e) {
            // On failure the view is still returned below even if it was never added, so the pager
            // keys the page by an unattached view.
            Log.e(e.getMessage(), e);
        }
        // Sits outside the try, so a position beyond viewList's size throws here.
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return arg0 == (arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        try {
            Log.i("adving restoreState");
            // The data list is replaced here; viewList keeps the views inflated in the
            // constructor and gains more if the restored list is longer.
            list = ((AdvertisingEntity) arg0).getAdvs();
            while (viewList.size() < list.size()) {
                viewList.add(mInflater.inflate(R.layout.viewpager_item_advertising, null));
            }
        } catch (Exception e) {
            // A state that is not an AdvertisingEntity fails the cast before the assignment, so
            // list stays unchanged and the error is only logged.
            Log.e(e.getMessage(), e);
        }
    }

    @Override
    public Parcelable saveState() {
        Log.i("adving saveState");
        AdvertisingEntity adv = new AdvertisingEntity();
        adv.setAdvs(list);
        return adv;
    }

    /**
     * @ClassName AdvClickListener
     * @Description 广告点击事件
     */
    class AdvClickListener implements View.OnClickListener {

        private AdvertisingEntity.Advertising advertising;

        AdvClickListener(AdvertisingEntity.Advertising advertising) {
            this.advertising = advertising;
        }

        @Override
        public void onClick(View view) {
            MenuItem item = new MenuItem();
            item.setMenuType(advertising.getItem_type());
            item.setPackage_(advertising.getPkg());
            // A non-empty official title is preferred over the plain title as the menu name.
            if (!StringUtil.isEmpty(advertising.getOfficial_title())) {
                item.setMenuName(advertising.getOfficial_title());
            } else {
                item.setMenuName(advertising.getTitle());
            }
            // Both the app link and the official link are passed on, and AppMgrUtils decides which
            // one it uses.
            item.setAppUrl(advertising.getApp_link());
            item.setUrl(advertising.getOfficial_link());
            item.setMain(advertising.getCls());
            AppMgrUtils.launchAPP(activity, item, R.string.home_name);
        }
    }
}
