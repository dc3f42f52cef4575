/*
 * Binds each result to a recycled list row: an image from its URL or a default icon, a key and
 * value with a separator, and up to two link buttons in a horizontal or vertical block. getView
 * inflates a row once, caches its views in a WapHolder stored as the view tag, and picks the
 * button layout from the item's first button group. Each visible button gets a listener that
 * captures its button's key and passes it to link. link opens BrowserActivity with that URL, or
 * shows a toast when the key is empty.
 */
package cn.welravia.wisdom.city.setting.wap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.setting.wap.WapEntity.WapResultEntity.WapMapResult;
import cn.welravia.wisdom.city.setting.wap.WapEntity.WapResultEntity.WapMapResult.WapButtonGroups;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.web.BrowserActivity;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class WapAdapter extends BaseAdapter {

    /**
     * This is the row source, passed in by the caller; null is allowed and counts as zero rows.
     */
    private List<WapEntity.WapResultEntity.WapMapResult> mData;
    private final LayoutInflater mInflater;
    private Activity mActivity;
    private CityImageLoader loader;
    /**
     * A group's layout is compared against this value; any other value, including null, falls to
     * the vertical block.
     */
    public final String HORIZONTAL = "horizontal";
    public final String VERTICAL = "vertical";

    public WapAdapter(Activity ctx,
            List<WapEntity.WapResultEntity.WapMapResult> data) {
        mData = data;
        mActivity = ctx;
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loader = new CityImageLoader(ctx);
    }

    /**
     * Holds the views of one inflated row so that a recycled row skips findViewById; it is stored
     * as the row's tag.
     */
    final static class WapHolder {
        ImageView img;
        TextView key, value;
        View wapTxtResultLayout;
        View horizontalBtnLayout, verticalBtnLayout;
        Button horizontalFirstBtn, horizontalSecondBtn, verticalFirstBtn, verticalSecondBtn;
        TextView separator;
    }

    /**
     * Used when an item has no buttons, so that a recycled row does not keep showing buttons bound
     * for a different item.
     */
    private void resetViewHolder(WapHolder holder) {
        holder.horizontalBtnLayout.setVisibility(View.GONE);
        holder.verticalBtnLayout.setVisibility(View.GONE);
    }

    /**
     * 水平显示有2个按钮
     * 
     * @param holder
     * @param groups
     */
    private void showHorizontalBtn(WapHolder holder,
            WapButtonGroups groups) {
        holder.horizontalFirstBtn.setVisibility(View.VISIBLE);
        holder.horizontalSecondBtn.setVisibility(View.VISIBLE);
        // Needs at least two entries in groups: an entry's value is the button label and its key
        // is the URL handed to link.
        String firstBtnText = groups.groups.get(0).getValue();
        holder.horizontalFirstBtn.setText(firstBtnText);
        final String mfirstUrl = groups.groups.get(0).getKey();
        // Setting a new listener on each bind replaces the one from the row's previous item, so a
        // recycled button opens the current item's URL and not the old one.
        holder.horizontalFirstBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                link(mfirstUrl);
            }
        });

        String secondbtnText = groups.groups.get(1).getValue();
        holder.horizontalSecondBtn.setText(secondbtnText);
        final String mSecondUrl = groups.groups.get(1).getKey();
        holder.horizontalSecondBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                link(mSecondUrl);
            }
        });
    }

    /**
     * 显示水平layout
     * 
     * @param holder
     */
    private void showHorizontalBtnLayout(WapHolder holder) {
        holder.horizontalBtnLayout.setVisibility(View.VISIBLE);
        holder.verticalBtnLayout.setVisibility(View.GONE);
    }

    /**
     * 水平显示只有1个按钮
     * 
     * @param holder
     * @param groups
     */
    private void showHorizontalFirstBtn(WapHolder holder,
            WapButtonGroups groups) {
        holder.horizontalFirstBtn.setVisibility(View.VISIBLE);
        // The second button is hidden because a recycled row may have shown it for a two-button
        // item.
        holder.horizontalSecondBtn.setVisibility(View.GONE);
        String firstBtnText = groups.groups.get(0).getValue();
        holder.horizontalFirstBtn.setText(firstBtnText);
        final String mUrl = groups.groups.get(0).getKey();
        holder.horizontalFirstBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                link(mUrl);
            }
        });
    }

    /**
     * 竖直显示有2个按钮
     * 
     * @param holder
     * @param groups
     */
    private void showVerticalBtn(WapHolder holder,
            WapButtonGroups groups) {
        holder.verticalFirstBtn.setVisibility(View.VISIBLE);
        holder.verticalSecondBtn.setVisibility(View.VISIBLE);
        String firstBtnText = groups.groups.get(0).getValue();
        holder.verticalFirstBtn.setText(firstBtnText);
        final String mfirstUrl = groups.groups.get(0).getKey();
        holder.verticalFirstBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                link(mfirstUrl);
            }
        });
        String secondbtnText = groups.groups.get(1).getValue();
        holder.verticalSecondBtn.setText(secondbtnText);
        final String mSecondUrl = groups.groups.get(1).getKey();
        holder.verticalSecondBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                link(mSecondUrl);
            }
        });
    }

    /**
     * 显示竖直layout
     * 
     * @param holder
     */
    private void showVerticalBtnLayout(WapHolder holder) {
        holder.verticalBtnLayout.setVisibility(View.VISIBLE);
        holder.horizontalBtnLayout.setVisibility(View.GONE);
    }

    /**
     * 竖直显示只有1个按钮
     * 
     * @param holder
     * @param groups
     */
    private void showVerticalFirstBtn(WapHolder holder,
            WapButtonGroups groups) {
        holder.verticalFirstBtn.setVisibility(View.VISIBLE);
        // As in the horizontal case, hiding the second button clears what a previous two-button
        // item left on a recycled row.
        holder.verticalSecondBtn.setVisibility(View.GONE);
        String firstBtnText = groups.groups.get(0).getValue();
        holder.verticalFirstBtn.setText(firstBtnText);
        final String mUrl = groups.groups.get(0).getKey();
        holder.verticalFirstBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                link(mUrl);
            }
        });
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so an empty result shows no rows instead of failing
        // on null.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; ListView asks only for positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items carry no id field, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WapHolder holder = null;
        View v = convertView;
        // Any exception while binding is logged and the row is still returned, so a row may show
        // only the fields set before the failure.
        try {
            if (v != null) {
                // A recycled row already carries the WapHolder stored by the inflate branch below.
                holder = (WapHolder) v.getTag();
            } else {
                // Inflated with a null parent, so the row is not attached here; ListView adds it
                // itself.
                v = mInflater.inflate(R.layout.listview_item_common_wap_result,
                        null);
                holder = new WapHolder();

                holder.img = (ImageView) v.findViewById(R.id.wap_result_img);
                holder.key = (TextView) v.findViewById(R.id.wap_result_key);
                holder.value = (TextView) v.findViewById(R.id.wap_result_value);
                holder.wapTxtResultLayout = (View) v
                        .findViewById(R.id.wap_result_btn_horizontal);
                // 水平按钮
                holder.horizontalBtnLayout = (View) v
                        .findViewById(R.id.wap_result_btn_horizontal);
                holder.horizontalFirstBtn = (Button) v
                        .findViewById(R.id.wap_horizontal_first_btn);
                holder.horizontalSecondBtn = (Button) v
                        .findViewById(R.id.wap_horizontal_second_btn);
                // 竖直按钮
                holder.verticalBtnLayout = (View) v
                        .findViewById(R.id.wap_result_btn_vertical);
                holder.verticalFirstBtn = (Button) v
                        .findViewById(R.id.wap_vertical_first_btn);
                holder.verticalSecondBtn = (Button) v
                        .findViewById(R.id.wap_vertical_second_btn);
                holder.separator = (TextView) v.findViewById(R.id.wap_result_separator);
                v.setTag(holder);
            }
            // A null element skips all binding, so the row keeps whatever its previous item
            // showed.
            WapMapResult result = (WapMapResult) getItem(position);
            if (result != null) {
                // 显示结果图片
                String imgUrl = result.getImgUrl();
                // An empty URL sets the default icon, so a recycled row does not keep the previous
                // item's image.
                if (!StringUtil.isEmpty(imgUrl)) {
                    loader.loadUrl(holder.img, imgUrl);
                } else {
                    holder.img.setImageResource(R.drawable.icon_default);
                }

                // 显示内容
                String keyText = result.getKey();
                // Without a key, both texts are cleared and the separator is hidden; the value is
                // never shown on its own.
                if (!StringUtil.isEmpty(keyText)) {
                    holder.key.setText(keyText);
                    holder.value.setText(result.getValue());
                    holder.separator.setVisibility(View.VISIBLE);
                } else {
                    holder.key.setText("");
                    holder.value.setText("");
                    holder.separator.setVisibility(View.GONE);
                }

                // 显示按钮
                List<WapButtonGroups> buttons = result.getButtons();
                if (buttons != null) {
                    // Only the first group is read: its layout picks the block and its count, 1 or
                    // 2, picks the buttons. For example, layout "horizontal" with count 2 shows
                    // both horizontal buttons, while a null layout with count 1 shows one vertical
                    // button. Any other count shows the block without rebinding its buttons.
                    WapButtonGroups wapBtnGroups = buttons.get(0);
                    String layout = wapBtnGroups.layout;
                    int count = wapBtnGroups.count;
                    if (HORIZONTAL.equals(layout)) { // 水平布局
                        // Each layout method also hides the other block, so at most one block
                        // shows per row.
                        showHorizontalBtnLayout(holder);
                        if (1 == count) { // 只有一个按钮
                            showHorizontalFirstBtn(holder, wapBtnGroups);
                        } else if (2 == count) { // 有2个按钮
                            showHorizontalBtn(holder, wapBtnGroups);
                        }
                    } else { // 竖直布局
                        showVerticalBtnLayout(holder);
                        if (1 == count) { // 只有一个按钮
                            showVerticalFirstBtn(holder, wapBtnGroups);
                        } else if (2 == count) { // 有2个按钮
                            showVerticalBtn(holder, wapBtnGroups);
                        }
                    }
                } else { // 不显示任何按钮
                    resetViewHolder(holder);
                }
            }

        } catch (Exception e) {
            Log.e(e.getMessage(), e);
        }
        return v;
    }

    // 二次页面链接
    public void link(String url) {
        // An empty URL only shows a toast; otherwise the URL, fixed titles and an isQuery flag go
        // to BrowserActivity as extras.
        if (StringUtil.isEmpty(url)) {
            CommonUtils.showToast(mActivity, "找不到链接地址", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(mActivity, BrowserActivity.class);
            intent.putExtra("title", "Wap结果按钮链接");
            intent.putExtra("url", url);
            intent.putExtra("k_return_title", "Wap结果");
            intent.putExtra("isQuery", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }
}
