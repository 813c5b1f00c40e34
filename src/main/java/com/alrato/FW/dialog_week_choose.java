/*
 * Offers two images that both open choose_areaActivity, with no extras, plus one image that closes
 * the dialog. The configuration is reset to defaults before the shared dialog_week_choose layout
 * is inflated.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class dialog_week_choose extends Activity{
	
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //獲取當前配置,並生產一個全局配置
        Resources res = getResources();
        Configuration config = new Configuration();

        //恢復語言狀態到系統的默認狀態
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.dialog_week_choose);
        
        ImageView image_local=(ImageView)findViewById(R.id.imageView2);
        ImageView image_other=(ImageView)findViewById(R.id.imageView3);
        ImageView image_exit=(ImageView)findViewById(R.id.imageView4);
        
        image_local.setOnClickListener(new View.OnClickListener() {
    	    
			public void onClick(View v) {
      // This intent carries nothing, so choose_areaActivity gets no hint of which of the two
      // images was tapped.
      Intent intent = new Intent(dialog_week_choose.this, choose_areaActivity.class);
      dialog_week_choose.this.startActivity(intent);
   	     	}
        	    });

        image_other.setOnClickListener(new View.OnClickListener() {
    	    
			public void onClick(View v) {
      Intent intent = new Intent(dialog_week_choose.this, choose_areaActivity.class);
      dialog_week_choose.this.startActivity(intent);
   	     	}
        	    });

        image_exit.setOnClickListener(new View.OnClickListener() {
     	    
			public void onClick(View v) {
           	   	 // Only this dialog closes. Area screens it started stay on the back stack.
           	   	 dialog_week_choose.this.finish();
    	     	}
         	    });

       }

}
