package com.le.xuanyuantong.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.le.xuanyuantong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** What the pickers and prompts hand back to their callers. */
@RunWith(RobolectricTestRunner.class)
public class DialogChoicesTest {
    private Activity activity;
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void pick(Dialog dialog, int listId, int position) {
        ListView list = (ListView) dialog.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void tipsDialogReportsWhichButtonAndCloses() {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.showCallBack("继续?", new TipsDialog.OnConfirmListner() {
            @Override
            public void onConfirm(boolean isConfirm) {
                got.add(isConfirm);
            }
        });
        dialog.findViewById(R.id.tv_tips_cancel).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_tips_confirm).performClick();
        assertEquals(Arrays.<Object>asList(false, true), got);
        assertEquals(View.GONE, new TipsDialog(activity, "1").findViewById(R.id.tv_tips_cancel).getVisibility());
    }

    @Test
    public void bankListGivesPositionAndTag() {
        BankListDialog dialog = new BankListDialog(activity, "SEX");
        dialog.setBankListBean(Arrays.asList("男", "女"));
        dialog.setOnConfirmListner(new BankListDialog.OnConfirmListner() {
            @Override
            public void selectItem(int position, String name) {
                got.add(position + name);
            }
        });
        dialog.show();
        pick(dialog, R.id.lv_bank_list, 1);
        assertEquals(Arrays.<Object>asList("1SEX"), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dateDialogsGiveTheDateOrLongTermOrCancel() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.MARCH, 5);
        DateDialog date = new DateDialog(activity, day);
        date.setOnConfirmListner(new DateDialog.OnConfirmListner() {
            @Override
            public void select(String d) {
                got.add(d);
            }
        });
        date.setOnCancelListner(new DateDialog.onCancelListner() {
            @Override
            public void select() {
                got.add("cancel");
            }
        });
        date.show();
        date.findViewById(R.id.tv_date_confirm).performClick();
        ((DatePicker) date.findViewById(R.id.dp_date)).updateDate(2021, Calendar.DECEMBER, 31);
        date.findViewById(R.id.tv_date_confirm).performClick();
        date.findViewById(R.id.tv_date_cancel).performClick();

        ValidityDateDialog validity = new ValidityDateDialog(activity, day);
        validity.setOnConfirmListner(new ValidityDateDialog.OnConfirmListner() {
            @Override
            public void select(String d) {
                got.add(d);
            }
        });
        validity.show();
        validity.findViewById(R.id.tv_date_long).performClick();
        assertEquals(Arrays.<Object>asList("2020-03-05", "2021-12-31", "cancel", "长期有效"), got);
    }

    @Test
    public void addressPickersGiveNamesAndCodes() {
        AddressPickerDialog dialog = new AddressPickerDialog(activity);
        dialog.getView().setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                got.add(address + "|" + provinceCode + "|" + cityCode + "|" + districtCode);
            }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_picker_sure).performClick(); // nothing chosen yet: refused
        pick(dialog, R.id.lv_province, 0);
        pick(dialog, R.id.lv_city, 0);
        dialog.findViewById(R.id.tv_picker_sure).performClick();
        pick(dialog, R.id.lv_district, 0);
        dialog.findViewById(R.id.tv_picker_sure).performClick();

        CityPickerDialog city = new CityPickerDialog(activity);
        city.setListener(new CityPickerDialog.OnConfirmListener() {
            @Override
            public void selectString(String province, String c, String county) {
                got.add(province + "|" + c + "|" + county);
            }
        });
        city.show();
        pick(city, R.id.lv_province, 0);
        pick(city, R.id.lv_city, 0);
        city.findViewById(R.id.tv_picker_sure).performClick();
        assertEquals(Arrays.<Object>asList("河南省安阳市|410000|410500|", "河南省安阳市文峰区|410000|410500|410502",
                "河南省|安阳市|"), got);
        assertFalse(city.isShowing());
    }

    @Test
    public void choosersPassTheChosenViewOn() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                got.add(v.getId());
            }
        };
        PhotoPickerDialog photo = new PhotoPickerDialog(activity);
        photo.setListener(listener);
        photo.show();
        assertEquals(View.GONE, photo.findViewById(R.id.tv_shoot_video).getVisibility());
        photo.type = 1;
        photo.show();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.tv_shoot_video).getVisibility());
        photo.findViewById(R.id.tv_shoot_video).performClick();
        SexDialog sex = new SexDialog(activity);
        sex.setListener(listener);
        sex.show();
        sex.findViewById(R.id.tv_sex_cancel).performClick();
        sex.show();
        sex.findViewById(R.id.tv_girl).performClick();
        assertEquals(Arrays.<Object>asList(R.id.tv_shoot_video, R.id.tv_girl), got);
        assertFalse(sex.isShowing());
    }

    @Test
    public void confirmAndSheetCallBacks() {
        CustomConfirmDialog confirm = new CustomConfirmDialog(activity);
        confirm.setData("清空历史", "确认?");
        confirm.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                got.add("confirm");
            }
        });
        confirm.show();
        confirm.findViewById(R.id.tv_custom_confirm).performClick();
        assertFalse(confirm.isShowing());
        new BusActionSheetDialog(activity).builder().setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("使用说明", BusActionSheetDialog.SheetItemColor.Cyan, new BusActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        got.add(which);
                    }
                }).show();
        Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.ll_sheet_items)).getChildAt(0).performClick();
        assertEquals(Arrays.<Object>asList("confirm", 1), got);
    }

    @Test
    public void compoundRadioGroupKeepsOneChoiceAcrossRows() {
        CompoundRadioGroup group = new CompoundRadioGroup(activity, null);
        RadioButton[] buttons = new RadioButton[3];
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(activity);
            buttons[row] = new RadioButton(activity);
            buttons[row].setText((row + 1) * 50 + "元");
            line.addView(buttons[row]);
            group.addView(line);
        }
        activity.setContentView(group);
        group.setOnCheckedChangeListener(new CompoundRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundRadioGroup g, int checkedId) {
                got.add(checkedId);
            }
        });
        buttons[0].performClick();
        buttons[2].performClick();
        assertFalse(buttons[0].isChecked());
        assertTrue(buttons[2].isChecked());
        assertEquals("150元", group.getRadioButtonByCheckedId(group.getCheckedRadioButtonId()).getText().toString());
        group.clearCheck();
        assertFalse(buttons[2].isChecked());
        assertNull(group.getRadioButtonByCheckedId(group.getCheckedRadioButtonId()));
        assertEquals(Arrays.<Object>asList(buttons[0].getId(), buttons[2].getId()), got);
    }
}
