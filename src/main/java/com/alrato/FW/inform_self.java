/*
 * Shows an about screen whose four views open outside apps: both text views start an email
 * composer with a fixed feedback subject, one image opens this app's store page, and the other
 * opens a share chooser with a recommendation text. The options menu has three items, matched by
 * id in onOptionsItemSelected: id 1 repeats the share with a web store link, id 2 finishes the
 * screen, and id 0 takes no action. Each onCreate resets the resource configuration before
 * inflating the layout and stores the views in static fields that later creations overwrite.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class inform_self extends Activity{
	private static ImageView imageview1;
	private static ImageView imageview2;
	private static TextView textview7;
	private static TextView textview8;
	private static java.util.List share_list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources res = getResources(); 
		// The configuration is reset to defaults and applied before setContentView, so the layout
		// inflated next resolves its resources under that configuration.
		Configuration conf = new Configuration();
		conf.setToDefaults(); 
		res.updateConfiguration(conf,res.getDisplayMetrics());
		
		setContentView(R.layout.inform_self);
		textview8 = (TextView)findViewById(R.id.textView8);
		textview7 = (TextView)findViewById(R.id.textView7);
		imageview2 = (ImageView)findViewById(R.id.imageView2);
		imageview1 = (ImageView)findViewById(R.id.imageView1);
		
		textview8.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// ACTION_SENDTO with a mailto URI matches only apps that handle that scheme, and
				// the subject is prefilled.
				Uri uri = Uri.parse("mailto:feedback@app.example");   
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra(Intent.EXTRA_SUBJECT,  "[台灣晴]問題&意見反應2.5.7");  
				startActivity(intent);
			}
		});
		
		textview7.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Uri uri = Uri.parse("mailto:feedback@app.example");   
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				// The subject differs from the textview8 handler only by the space before the
				// version number.
				intent.putExtra(Intent.EXTRA_SUBJECT,  "[台灣晴]問題&意見反應 2.5.7");  
				startActivity(intent);
			}
		});
		
		imageview2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The market: scheme asks the store app to show the details page for this package.
				Intent jump_play = new Intent(Intent.ACTION_VIEW, 
                Uri.parse("market://details?id=com.alrato.FW"));
                startActivity(jump_play);
			}
		});
		
		imageview1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// A plain-text ACTION_SEND wrapped in createChooser shows the picker on every tap
				// instead of using a remembered default app.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);   
				intent.setType("text/plain");
				Locale mLocale = Locale.getDefault();
				mLocale.toString(); 
				// Concatenating the Uri inserts its string form, so the link follows the last
				// sentence directly, with no separator.
				intent.putExtra(Intent.EXTRA_TEXT, "[Google Play商店]\n" +
				"我想要推薦你使用\n\n" +
				"台灣晴\n\n" +
				"專為台灣地區，根據中央氣象局的資料，給您準確又及時的氣象資料！"+
				Uri.parse("market://details?id=com.alrato.FW")+
				"\n\n 希望喜歡能幫分享!");
			    startActivity(Intent.createChooser(intent, "Share to..."));
			    getShareTargets();
			}
		});
	 
	}
	
	/**
	 * Asks the PackageManager for every activity that accepts a plain-text ACTION_SEND in the
	 * default category. It copies each match's icon, label and package name into a ShareItemInfo,
	 * in the order returned, and returns an empty list when none match.
	 */
	private List<ShareItemInfo> getShareTargets(){   
	    Intent intent = new Intent(Intent.ACTION_SEND, null);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);

	    //判斷名稱(可分享網址、圖片、文字)
	    intent.setType("text/plain");
	    PackageManager pm = getPackageManager();
	    java.util.List<ResolveInfo> lisResolveInfo = pm.queryIntentActivities(intent, 0);

	    List<ShareItemInfo> list = new ArrayList<ShareItemInfo>();

	    for (int i = 0; i < lisResolveInfo.size(); i++) {
	        ResolveInfo resolve = lisResolveInfo.get(i);

	        ShareItemInfo shareItem = new ShareItemInfo();
	        shareItem.setIcon(resolve.loadIcon(pm));
	        shareItem.setLabel(resolve.loadLabel(pm).toString());
	        // Two matching activities from one package produce two items with the same package
	        // name.
	        shareItem.setPackageName(resolve.activityInfo.packageName);

	        list.add(shareItem);
	    }

	    return list;
	}

	
	/**
	 * The ids 0, 1 and 2 given here are the cases in onOptionsItemSelected, so changing one means
	 * changing both; the fourth argument sets display order.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {  
        menu.add(0, 0,0, "離開菜單").setIcon(R.drawable.info_icon);
        menu.add(0, 1,1, "分享程式").setIcon(R.drawable.share_icon);
        menu.add(0, 2, 2,"回到首頁").setIcon(R.drawable.home_icon);
        return super.onCreateOptionsMenu(menu);  
    }
	
	/**
	 * Plain holder for one share target; as an inner class it keeps a reference to the enclosing
	 * activity.
	 */
	class ShareItemInfo {
	    Drawable icon;
	    String label;
	    String packageName;

	    public Drawable getIcon() {
	        return icon;
	    }

	    public void setIcon(Drawable icon) {
	        this.icon = icon;
	    }

	    public String getLabel() {
	        return label;
	    }

	    public void setLabel(String label) {
	        this.label = label;
	    }

	    public String getPackageName() {
	        return packageName;
	    }

	    public void setPackageName(String packageName) {
	        this.packageName = packageName;
	    }
	}
    
	/**
	 * Every case falls through to super, so the value returned is always the superclass result.
	 */
	@Override   
	public boolean onOptionsItemSelected(MenuItem item) {   
	     //實作主程式onCreateOptionsMenu(Menu menu)選單item的事件處理，
	     //根據item的ID來處理點擊事件
	     switch (item.getItemId()){
	     	case 0:
	         break;
	     	case 1:
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);   
				intent.setType("text/plain");
				Locale mLocale = Locale.getDefault();
				mLocale.toString(); 
				intent.putExtra(Intent.EXTRA_TEXT, "[Google Play商店]\n" +
				"我想要推薦你使用\n\n" +
				"台灣晴\n\n" +
				"專為台灣地區，根據中央氣象局的資料，給您準確又及時的氣象資料！"+
				Uri.parse("https://play.google.com/store/apps/details?id=com.alrato.FW")+
				"\n\n 希望喜歡能幫分享!");
			    startActivity(Intent.createChooser(intent, "Share to..."));
			    getShareTargets();
				break;
	    case 2: 
	         // Finishing ends this screen and returns to whatever activity lies beneath it.
	         finish();
	    	break;
	    }
		
	    return super.onOptionsItemSelected(item);   
	}
	
}
