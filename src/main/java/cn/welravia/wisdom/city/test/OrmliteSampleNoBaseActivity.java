/*
 * A test screen for an ORMLite table of favorite records, with three buttons that share the dao
 * field set in initData. initComponents binds the views and registers this activity as their click
 * listener, and onClick tells the buttons apart by view id. One button inserts two fixed rows, one
 * prints every row into the text view, and one deletes a single matching row.
 */
package cn.welravia.wisdom.city.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.sqlite.dao.FavoriteInfoDao;
import cn.welravia.wisdom.city.sqlite.model.FavoriteInfoModel;
import cn.welravia.wisdom.tools.CommonUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

/**
 * 不继承BaseActivity的配置ormlite
 */
public class OrmliteSampleNoBaseActivity extends WisdomCityActivity implements View.OnClickListener {

    /**
     * RuntimeExceptionDao rethrows SQLException as an unchecked exception, so the click handler
     * has no try/catch.
     */
    private RuntimeExceptionDao<FavoriteInfoModel, Integer> dao;

    private Button mInitBtn;
    private Button mSelectBtn;
    private Button mDelBtn;
    private TextView mResultTv;

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_ormlite_test;
    }

    @Override
    protected void initComponents() {
        mInitBtn = (Button) findViewById(R.id.init_all);
        mSelectBtn = (Button) findViewById(R.id.get_one);
        mDelBtn = (Button) findViewById(R.id.delete_all);
        mResultTv = (TextView) findViewById(R.id.show_db_data);

        mInitBtn.setOnClickListener(this);
        mSelectBtn.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        dao = FavoriteInfoDao.newInstance(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.init_all) {
            FavoriteInfoModel model = new FavoriteInfoModel();
            model.setItemId("001");
            model.setCitycode("3501");
            model.setAppInfo("appinfo");
            // Each press creates both rows again, so the two records are inserted once per press.
            dao.create(model);
            FavoriteInfoModel model1 = new FavoriteInfoModel();
            model1.setItemId("002");
            model1.setCitycode("3502");
            model1.setAppInfo("appinfo2");
            dao.create(model1);

            CommonUtils.showToast(mActivity, "初始化数据库成功！", Toast.LENGTH_SHORT);
        } else if (v.getId() == R.id.get_one) {
            List<FavoriteInfoModel> list = dao.queryForAll();
            StringBuilder sb = new StringBuilder();
            for (FavoriteInfoModel model : list) {
                // The labels are appended with no separator, so a row reads like "model id :
                // <id>model citycode: 3501model appinfo: appinfo...", and only the end of each row
                // gets a newline.
                sb.append("model id : " + model.getId());
                sb.append("model citycode: " + model.getCitycode());
                sb.append("model appinfo: " + model.getAppInfo());
                sb.append("model itemid: " + model.getItemId());
                sb.append("\n");
            }
            // With an empty table the builder stays empty and the text view is cleared.
            mResultTv.setText(sb);
        } else if (v.getId() == R.id.delete_all) {
            // queryForEq takes the column name "item_id". Only the first match is deleted, even if
            // several rows have item id "001".
            List<FavoriteInfoModel> list = dao.queryForEq("item_id", "001");
            if (list != null && list.size() > 0) {
                FavoriteInfoModel favoriteInfoModel = list.get(0);
                // delete returns the number of rows it removed.
                if (dao.delete(favoriteInfoModel) >= 0) {
                    CommonUtils.showToast(mActivity, "删除" + favoriteInfoModel.getItemId() + "成功！", Toast.LENGTH_SHORT);
                }
            }
        }
    }

}
