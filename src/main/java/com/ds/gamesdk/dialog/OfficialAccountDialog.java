/*
 * Shows a dialog with an account name and a remote image; tapping the name button or text, or
 * long-pressing the image, copies the name to the clipboard and then tries to open the app with
 * package com.tencent.mm. setData must be called before the view is built, because initView reads
 * name and url once to fill the views and start the image load. The close icon only dismisses the
 * dialog.
 */
package com.ds.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.gamesdk.net.image.ImageLoader;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.utils.DsUtils;

//微信公众号对话框
@SuppressLint("ValidFragment")
public class OfficialAccountDialog extends BaseDialogFragment {

	private String name;
	private String url;
	private Button btn_gzh;
	private TextView tv_gzh;
	private ImageView iv_close_dia;
	private ImageView iv_gzh;
	/**
	 * Only stores the values; nothing is redrawn, so calls made after initView has run have no
	 * effect on the shown views.
	 */
	public void setData(String gzgName,String gzhUrl){
		this.name = gzgName;
		this.url = gzhUrl;
	}
	@Override
	public String getLayoutId() {
		return "ds_dialog_official_account";
	}

	@Override
	public void initView(View view) {
		btn_gzh = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_gongzhonghao_btn"));
		// Concatenating with "" turns a null name into the text "null" instead of passing null to
		// setText.
		btn_gzh.setText(name+"");
		btn_gzh.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				copyGZH();
			}
		});
		iv_gzh = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_gongzhonghao_img"));
		iv_gzh.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				copyGZH();
				// Returning false leaves the long press unconsumed, so other long-press handling
				// on the view can still run.
				return false;
			}
		});
		tv_gzh = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_gongzhonghao_name"));
		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tv_gzh.setText(name+"");
		tv_gzh.setOnClickListener(new android.view.View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				copyGZH();
			}
		});
		// The placeholder drawable is set before the load starts, so the view has an image while
		// url is being fetched.
		iv_gzh.setImageResource(DsUtils.addRInfo("drawable", "ds_image_loading"));
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, iv_gzh, true);
	}
	//复制公众号
	private void copyGZH(){
		 // The clipboard copy happens before the launch attempt, so the name is copied even when
		 // the app cannot be opened.
		 ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
	        ClipData textCd = ClipData.newPlainText("name", name); //  clipData对象
	        cmb.setPrimaryClip(textCd);
	        Toast.makeText(getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
	        try
	        {
	            // getLaunchIntentForPackage returns null when the package is absent or has no
	            // launcher entry; lan.getComponent() then throws and the catch shows the
	            // not-installed toast.
	            Intent lan = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");   // 获取启动被调的app的启动入口Intent
	            // A new MAIN/LAUNCHER intent carrying only the copied component starts the app at
	            // its launcher entry, and NEW_TASK starts it in its own task.
	            Intent intent = new Intent(Intent.ACTION_MAIN);
	            intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent.setComponent(lan.getComponent());
	            getActivity().startActivity(intent);
	        }
	        catch(Exception e){
	        	ToastUtils.toastShow(getActivity(), "未安装微信或安装的版本不支持");
	        }
	}
	
}
