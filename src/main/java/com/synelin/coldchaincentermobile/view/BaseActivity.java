/*
 * Gives each screen a fixed setup order and a way to fetch server data off the main thread.
 * onCreate runs four overridable hooks in turn. getDataFromServer can show the shared progress
 * dialog, then queues a BasicTask on the thread pool. The task posts a SUCCESS or ERROR message to
 * a BasicHandler, which closes the dialog and calls processData or processError on the thread that
 * made the request.
 */
package com.synelin.coldchaincentermobile.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.application.ColdChainCenterMoblieAppliction;
import com.synelin.coldchaincentermobile.parser.BaseParser;
import com.synelin.coldchaincentermobile.util.NetUtil;
import com.synelin.coldchaincentermobile.util.ThreadPoolManagerUtil;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.widget.CustomProgressDialog;

import java.util.List;
import java.util.Vector;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Taken from the runtime class, so each subclass gets its own name.
	 */
	public final String TAG = this.getClass().getName();

	/**
	 * Message.what codes passed from BasicTask to BasicHandler.
	 */
	private static final int ERROR = 1;
	private static final int SUCCESS = 0;

	/** 线程池 */
	private ThreadPoolManagerUtil threadPoolManagerUtil;

	/**
	 * Holds tasks that are queued but not finished. Each task is added before it reaches the pool
	 * and removes itself at the end of run on a pool thread, so the list is reached from several
	 * threads, and Vector synchronizes each call.
	 */
	private List<BasicTask> record = new Vector<BasicTask>();

	protected CustomProgressDialog progressDialog;

	public ColdChainCenterMoblieAppliction application;

	// ====== 生命周期 =========
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields must be set before initView, because a subclass's processLogic may already
		// call getDataFromServer.
		threadPoolManagerUtil = ThreadPoolManagerUtil.getinstance();
		application = (ColdChainCenterMoblieAppliction) getApplication();
		initView();
	}

	// ===== 初始化 ========
	protected void loadViewLayout() {
	};

	protected void findViewById() {
	};

	protected void setListener() {
	};

	protected void processLogic() {
	};

	/**
	 * The layout must be set before views are looked up, and views must exist before listeners are
	 * attached and the logic runs.
	 */
	private void initView() {
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	private class BasicTask implements Runnable {
		private RequestVo requestVo;
		private Handler handler;

		public BasicTask(RequestVo requestVo, Handler handler) {
			this.requestVo = requestVo;
			this.handler = handler;
		}

		@Override
		public void run() {
			// Any RuntimeException, including the no-network case, becomes an ERROR message
			// carrying its text (or its name when it has none), so callers only ever see
			// processData or processError.
			Message message = Message.obtain();
			try {
				if (NetUtil.hasNetwork(BaseActivity.this)) {
					message.obj = NetUtil.post(requestVo, new BaseParser());
					message.what = SUCCESS;
				} else {
					throw new RuntimeException(getString(R.string.network_error));
				}

			} catch (RuntimeException e) {
				message.what = ERROR;
				message.obj = e.getMessage() != null ? e.getMessage() : e.toString();
			}
			// The message is delivered on the thread whose Looper the handler was built with, not
			// on the pool thread; the task leaves record only after sending it.
			handler.sendMessage(message);
			record.remove(this);
		}
	}

	public interface DataCallback {
		public void processData(Object result);

		public void processError(String message);
	}

	@SuppressLint("HandlerLeak")
	private class BasicHandler extends Handler {

		private DataCallback dataCallback;

		public BasicHandler(DataCallback dataCallback) {
			this.dataCallback = dataCallback;
		}

		@Override
		public void handleMessage(Message msg) {
			// There is one dialog per activity, so any reply closes it, even while other requests
			// are still pending.
			closeProgressDialog();
			switch (msg.what) {
			case SUCCESS:
				dataCallback.processData(msg.obj);
				break;

			case ERROR:
				dataCallback.processError(msg.obj.toString());
				break;
			}
		};
	}
	
	/**
	 * 从服务器获取数据
	 */
	public void getDataFromServer(int titleResId, boolean isShowDialog,
			RequestVo reqVo, DataCallback callBack) {
		if (isShowDialog) {
			showProgressDialog(titleResId);
		}
		// new Handler() binds to the calling thread's Looper, so this method needs a thread that
		// has one, normally the main thread.
		BasicHandler basicHandler = new BasicHandler(callBack);
		BasicTask basicTask = new BasicTask(reqVo, basicHandler);
		record.add(basicTask);
		threadPoolManagerUtil.execTask(basicTask);
	}

	public void getDataFromServer(int titleResId, RequestVo reqVo,
			DataCallback callBack) {
		getDataFromServer(titleResId, true, reqVo, callBack);
	}

	/**
	 * Shows the dialog with the default loading text.
	 */
	public void getDataFromServer(RequestVo reqVo, DataCallback callBack) {
		getDataFromServer(R.string.loadTitle, reqVo, callBack);
	}
	
	/*
	 * ======默认头部设置===================
	 */
	public void setTitleText(String titile, int imageID) {
		// Both views are looked up in the current content view, so the layout must include the
		// title bar ids.
		TextView textView = (TextView) this.findViewById(R.id.title_tv_content);
		ImageView imageView = (ImageView) this.findViewById(R.id.title_iv_left);
		imageView.setImageResource(imageID);
		textView.setText(titile);
	}

	public void setTitleText(String titile) {
		TextView textView = (TextView) this.findViewById(R.id.title_tv_content);
		textView.setText(titile);
	}

	public void showProgressDialog(int messageID) {
		this.showProgressDialog(getString(messageID));
	}

	/**
	 * The dialog is created once and reused, so a later message string does not replace the first
	 * one; a finishing activity shows none.
	 */
	public void showProgressDialog(String message) {
		if (!isFinishing() && progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this, message);
		}

		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeProgressDialog() {
		// Does nothing when no dialog has been created yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
