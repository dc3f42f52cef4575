/*
 * Shows one contact passed as a serialized extra and offers call, SMS, import and favorite
 * actions. initComponents reads the contact. initData fills each field through setText and wires
 * the listeners, and every listener reads that contact when it is clicked. The favorite state
 * lives in ContactService storage and is read again on each click and icon refresh instead of
 * being held here.
 */
package cn.welravia.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.welravia.contacts.R;
import cn.welravia.contacts.base.BaseFragmentActivity;
import cn.welravia.contacts.bo.ContactBo;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.service.ContactService;
import cn.welravia.contacts.tools.SystemCallTools;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 联系人详情：姓名、部门、职务、手机、办公电话、邮箱；打电话、发短信、导入手机通讯录、收藏/取消收藏
 */
public class ContactDetailActivity extends BaseFragmentActivity {

	private ContactEntity mContact;

	@Override
	protected int getMainContentViewId() {
		return R.layout.contact_act_detail;
	}

	@Override
	protected void initComponents() {
		mContact = (ContactEntity) getIntent().getSerializableExtra("k_contact_entity");
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.contact_detail_title);
		// With no contact only the title is set: there are no fields, listeners or favorite icon,
		// since each of them would dereference the contact.
		if (mContact == null) {
			return;
		}
		setText(R.id.contact_username, mContact.getName());
		setText(R.id.contact_department, mContact.getDepartmentName());
		setText(R.id.contact_special, mContact.getJob());
		setText(R.id.contact_detail_mobile_phone, mContact.getMobilePhone());
		setText(R.id.contact_detail_office_phone, mContact.getPhone());
		setText(R.id.contact_detail_email, mContact.getEmail());

		// 打电话：两个号码都有时先选择号码
		findViewById(R.id.contact_detail_phone_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String mobile = mContact.getMobilePhone();
				final String office = mContact.getPhone();
				if (!StringUtil.isEmpty(mobile) && !StringUtil.isEmpty(office)) {
					new AlertDialog.Builder(mActivity).setTitle(R.string.contact_detail_phone_choice)
							.setItems(new String[] { mobile, office }, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// which follows the item order, so 0 is the mobile number and
									// 1 the office number.
									SystemCallTools.callPhone(mActivity, which == 0 ? mobile : office);
								}
							}).show();
				} else {
					// With one number missing the other is dialed; with both empty the office
					// value is passed on as it is.
					SystemCallTools.callPhone(mActivity, StringUtil.isEmpty(mobile) ? office : mobile);
				}
			}
		});
		// 发短信
		findViewById(R.id.contact_detail_message_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemCallTools.sendSMS(mActivity, mContact.getMobilePhone());
			}
		});
		// 导入手机通讯录
		findViewById(R.id.contact_detail_native_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ContactBo(mActivity).importToLocal(mContact);
			}
		});
		// 收藏/取消收藏：collect为0表示已收藏
		showCollect();
		TopUtil.setOnclickListener(mActivity, R.id.top_right_layout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A collected contact yields 1 for doCollect and any other yields 0; showCollect
				// then reads storage again to pick the icon.
				boolean collected = ContactService.getInstance(mActivity).isCollect(mContact.getEmployeeId());
				ContactMgr.getInstance().doCollect(mActivity,
						ContactMgr.getInstance().convertToModelEntity(mContact), collected ? 1 : 0);
				showCollect();
				ContactMgr.getInstance().notifyDataSetChanged();
			}
		});
	}

	private void showCollect() {
		boolean collected = ContactService.getInstance(mActivity).isCollect(mContact.getEmployeeId());
		// The pressed drawable marks a collected contact and the normal one marks all others.
		TopUtil.updateRight(mActivity, R.id.top_right,
				collected ? R.drawable.contact_collect_pressed : R.drawable.contact_collect_normal);
	}

	/**
	 * Empty values show the no-data text and all others are trimmed. Each id must name a TextView.
	 */
	private void setText(int id, String value) {
		((TextView) findViewById(id)).setText(StringUtil.isEmpty(value)
				? getString(R.string.contact_detail_no_data) : value.trim());
	}
}
