/*
 * Lets the user choose an equipment type from a dropdown, a start and end date through
 * DateSelectActivity, and one sensor from a server-loaded list, then opens PrintPreviewActivity
 * with those choices. processData wires the click listeners and adapters, and loadEquipment
 * fetches sensor configs and filters them by the shown equipment type. Date picks come back
 * through onActivityResult, where request codes 1 and 2 choose which label is filled. The title's
 * right button is wired and shown in onResume and hidden in onPause. It triggers showPrintPreview,
 * which reads the dates and the sensor remembered by the list click.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.MoreOptionAdapter;
import com.synelin.coldchaincentermobile.adapter.SensorConfigAdapter;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.DateSelectActivity;
import com.synelin.coldchaincentermobile.view.PrintPreviewActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorConfigVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YiDongFragment extends BaseFragment implements View.OnClickListener {

    private Button mTitleBtnRight;
    private LinearLayout mllEquipment, mllStartTime, mllEndTime;
    private TextView mTvStartTime, mTvEndTime, mTvEquipment;
    private ListView mListView;
    /**
     * Popup rows come from this array in the same order, so a row position indexes it directly;
     * entry 0 is the default filter label.
     */
    private String[] equipmentsTypes = {"冷藏箱", "冷藏车"};
    private BaseAdapter mEquipmentsAdapter;
    private SensorConfigAdapter mSensorConfigAdapter;
    private PopupWindowUtil popupWindow;
    private List<SensorConfigVo> sensorConfigVos;

    /**
     * Stays null until a sensor row is tapped; showPrintPreview then treats the device as missing
     * and refuses to print.
     */
    private SensorConfigVo selectSensorConfigVo;

    @Override
    protected void findviewById() {

        mllEquipment = (LinearLayout) rootView.findViewById(R.id.yidong_equipment_ll);
        mllStartTime = (LinearLayout) rootView.findViewById(R.id.yidong_start_ll);
        mllEndTime = (LinearLayout) rootView.findViewById(R.id.yidong_end_ll);

        mTvStartTime = (TextView) rootView.findViewById(R.id.yidong_tv_startTime);
        mTvEndTime = (TextView) rootView.findViewById(R.id.yidong_tv_enTime);
        mTvEquipment = (TextView) rootView.findViewById(R.id.yidong_tv_equipment);

        mListView = (ListView) rootView.findViewById(R.id.yidong_lv_equipment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yidong;
    }

    @Override
    protected void processData() {

        mllEquipment.setOnClickListener(this);
        mllStartTime.setOnClickListener(this);
        mllEndTime.setOnClickListener(this);

        // Only fetched here; its listener and visibility are set in onResume, so the button acts
        // only while this fragment is resumed.
        mTitleBtnRight = getTitleBtnRight();

        mEquipmentsAdapter = new MoreOptionAdapter(getBaseActivity(), Arrays.asList(equipmentsTypes));

        // Starts empty; loadEquipment supplies the rows later.
        sensorConfigVos = new ArrayList<>();
        mSensorConfigAdapter = new SensorConfigAdapter(getBaseActivity(), sensorConfigVos);
        mListView.setAdapter(mSensorConfigAdapter);

        // This label is read back in loadEquipment as the filter, so a fresh load shows the first
        // type's sensors.
        mTvEquipment.setText(equipmentsTypes[0]);

        mListView.setOnItemClickListener(new SensorConfigItemClickListener());

    }

    @Override
    public void onResume() {
        mTitleBtnRight.setOnClickListener(this);
        showTitleRightButton();
        setTitleBtnText("打印");
        super.onResume();
    }

    @Override
    public void onPause() {
        hideTitleRightButton();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yidong_equipment_ll: {
                showEquipmentPopupWindow();
            }
            break;
            case R.id.yidong_start_ll: {
                String startDateStr = mTvStartTime.getText().toString();
                // Request code 1 means start and 2 means end, matching the cases in
                // onActivityResult; the current text is passed so the picker can start from it.
                showDateSelect(1, startDateStr);
            }
            break;
            case R.id.yidong_end_ll: {
                String endDateStr = mTvEndTime.getText().toString();
                showDateSelect(2, endDateStr);
            }
            break;
            case R.id.title_btn_right: {
                showPrintPreview();
            }
            break;
        }
    }

    private void showPrintPreview() {
        Intent intent = new Intent(getActivity(), PrintPreviewActivity.class);

        String startDate = mTvStartTime.getText().toString();
        String endDate = mTvEndTime.getText().toString();
        // The null guard lets validation run before selectSensorConfigVo is dereferenced; the
        // getSn call further down is reached only after this check passed.
        String sn = selectSensorConfigVo == null ?  "" : selectSensorConfigVo.getSn();

        // Checks run in order and stop at the first failure, so at most one toast shows; with both
        // dates empty only the start-time message appears.
        if (!validateParams(startDate, "开始时间不能为空!")) return;
        if (!validateParams(endDate, "结束时间不能为空!")) return;
        if (!validateParams(sn, "请选择需要打印的设备!")) return;

        intent.putExtra("startDate", mTvStartTime.getText().toString());
        intent.putExtra("endDate", mTvEndTime.getText().toString());
        intent.putExtra("sn", selectSensorConfigVo.getSn());
        intent.putExtra("sensorDesc", selectSensorConfigVo.getSensorDesc());

        startActivityForResult(intent, 3);
    }

    private boolean validateParams(String paramValue, String errorMessage) {
        // A null value and an empty string both count as missing.
        if (paramValue == null || paramValue.length() == 0) {
            Toast.makeText(getBaseActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void showDateSelect(int requestCode, String dateStr) {
        Intent intent = new Intent(getActivity(), DateSelectActivity.class);
        intent.putExtra("dateStr", dateStr);
        startActivityForResult(intent, requestCode);
    }

    private class EquipmentItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String equipmentsType = equipmentsTypes[position];
            mTvEquipment.setText(equipmentsType);
            // The popup is closed before the list is refiltered with the chosen type.
            popupWindow.dismiss();

            mSensorConfigAdapter.updateListView(equipmentsType);
        }
    }

    private class SensorConfigItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position refers to the adapter's current rows, so the remembered sensor is the
            // one actually displayed at that row.
            selectSensorConfigVo = (SensorConfigVo) mSensorConfigAdapter.getItem(position);
            mSensorConfigAdapter.updateListViewByVo(selectSensorConfigVo);
        }
    }

    private void showEquipmentPopupWindow() {
        // A new popup is built on each click, sized to the equipment row's current width and
        // dropped just below it.
        popupWindow = new PopupWindowUtil(
                getBaseActivity(), mEquipmentsAdapter,
                mllEquipment.getWidth(),
                R.layout.view_login_networkserver,
                R.id.login_list_networkserver
        );
        popupWindow.setOnItemClickListener(new EquipmentItemClickListener());
        popupWindow.showAsDropDown(mllEquipment, 0, 0);
    }

    /**
     * 加载传感器类型列表
     *
     * @param deptId
     * @param title
     */
    public void loadEquipment(String deptId, final String title) {
        setTitleText(title, R.drawable.tree_icon);

        // The URL is the configured service base URL, a slash, then the function name from string
        // resources.
        String requestUrl = application.getDbServicesVo().getUrl() + "/" + getString(R.string.fun_GetSensorConfigByEquipmentName);
        Map<String, String> outMap = new HashMap<String, String>();
        // The deptId sent is taken from the application's current tree node.
        outMap.put("deptId", application.getTreeNodeVo().getId());

        RequestVo requestVo = new RequestVo(requestUrl, outMap, SensorConfigVo.class);

        getDataFromServer(R.string.loadTitle, requestVo, new BaseActivity.DataCallback() {
            @Override
            public void processData(Object result) {
                // A null result leaves the list as it was.
                if (result != null) {
                    sensorConfigVos = (List<SensorConfigVo>) result;
                    // An empty list resets the adapter; otherwise rows are added and filtered by
                    // the label currently shown, so a type picked before loading still applies.
                    if (sensorConfigVos == null || sensorConfigVos.size() == 0) {
                        mSensorConfigAdapter.reset();
                    } else {
                        mSensorConfigAdapter.addSensorConfig(sensorConfigVos);
                        mSensorConfigAdapter.updateListView(mTvEquipment.getText().toString());
                    }
                }
            }

            @Override
            public void processError(String errorMessage) {
                Toast.makeText(getBaseActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                // Besides the toast, the list is reset so earlier rows are not left showing after
                // a failed load.
                mSensorConfigAdapter.reset();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no result data when the date selection was cancelled
        if (data == null) {
            return;
        }
        String selectDate;
        // Only codes 1 and 2 are handled; any other request code, such as 3 used for print
        // preview, falls through unchanged.
        switch (requestCode) {
            case 1: {
                selectDate = data.getStringExtra("selectDate");
                mTvStartTime.setText(selectDate);
            }
            break;
            case 2: {
                selectDate = data.getStringExtra("selectDate");
                mTvEndTime.setText(selectDate);
            }
            break;
        }
    }
}
