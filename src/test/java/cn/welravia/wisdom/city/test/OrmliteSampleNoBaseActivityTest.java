/*
 * Drives the sample activity through Robolectric by clicking its buttons and reading the
 * show_db_data text view: init_all then get_one must list two rows with item 001 first, and
 * delete_all then get_one must leave one row, item 002.
 */
package cn.welravia.wisdom.city.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.welravia.wisdom.city.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrmliteSampleNoBaseActivityTest {

	@Test
	public void initListsTwoRowsAndDeleteRemovesTheFirst001() {
		OrmliteSampleNoBaseActivity activity = Robolectric.buildActivity(OrmliteSampleNoBaseActivity.class).setup().get();
		TextView result = (TextView) activity.findViewById(R.id.show_db_data);

		activity.findViewById(R.id.init_all).performClick();
		activity.findViewById(R.id.get_one).performClick();
		// Each row of the shown text is one line, so splitting on newline counts the rows.
		String[] rows = result.getText().toString().split("\n");
		assertEquals(2, rows.length);
		assertEquals(true, rows[0].contains("model itemid: 001"));

		activity.findViewById(R.id.delete_all).performClick();
		activity.findViewById(R.id.get_one).performClick();
		rows = result.getText().toString().split("\n");
		assertEquals(1, rows.length);
		assertEquals(true, rows[0].contains("model itemid: 002"));
	}
}
