/*
 * Presents a title-less menu of four buttons and an exit image. Each button writes its own code,
 * 200 to 203, into the shared static fish_dialog.fish_choose and then opens fish_Activity. The
 * code is written before startActivity, so it is already set when that activity is created. These
 * codes sit apart from the 1 to 10 values that fish_dialog itself writes. The exit image just
 * finishes this dialog.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class dialog_life_info extends Activity {
    
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
                    //獲取當前配置,並生產一個全局配置
        Resources res = getResources();
        Configuration config = new Configuration();

                    //恢復語言狀態到系統的默認狀態
       config.setToDefaults();
       // The resources are reset to default settings before the layout is inflated, so inflation
       // uses them.
       res.updateConfiguration(config, res.getDisplayMetrics());
        
               // requestWindowFeature must come before setContentView, or the window rejects it.
               requestWindowFeature(Window.FEATURE_NO_TITLE);
               setContentView(R.layout.life_info);

               
               
               Button Button_2 = (Button)findViewById(R.id.button_2);
               Button Button_3 = (Button)findViewById(R.id.button_3);
               Button Button_4 = (Button)findViewById(R.id.button_4);
               Button Button_5 = (Button)findViewById(R.id.button_5);
               ImageView image_exit = (ImageView)findViewById(R.id.imageView3);
               
               Button_2.setOnClickListener(new View.OnClickListener() {

        	       public void onClick(View v) {
        	            	// The static field outlives this dialog. The last button pressed on
        	            	// this menu or on fish_dialog decides the value fish_Activity finds.
        	            	fish_dialog.fish_choose=200;
        	   	        	Intent intent = new Intent(dialog_life_info.this, fish_Activity.class);
        	   	        	dialog_life_info.this.startActivity(intent);
        	        	   	     	}
        	        	    });
               
               Button_3.setOnClickListener(new View.OnClickListener() {

       	       public void onClick(View v) {
       	            	fish_dialog.fish_choose=201;
       	   	        	Intent intent = new Intent(dialog_life_info.this, fish_Activity.class);
       	   	        	dialog_life_info.this.startActivity(intent);
       	        	   	     	}
       	        	    });
               
               Button_4.setOnClickListener(new View.OnClickListener() {

        	       public void onClick(View v) {
        	            	fish_dialog.fish_choose=202;
        	   	        	Intent intent = new Intent(dialog_life_info.this, fish_Activity.class);
        	   	        	dialog_life_info.this.startActivity(intent);
        	         	
        	        	   	     	}
        	        	    });
               
               Button_5.setOnClickListener(new View.OnClickListener() {

        	       public void onClick(View v) {
        	            	fish_dialog.fish_choose=203;
        	   	        	Intent intent = new Intent(dialog_life_info.this, fish_Activity.class);
        	   	        	dialog_life_info.this.startActivity(intent);
        	        	   	     	}
        	        	    });
               
            
               
               image_exit.setOnClickListener(new View.OnClickListener() {

           	       public void onClick(View v) {
           	   	        	// Opened fish_Activity screens are not finished here. Only this menu
           	   	        	// closes.
           	   	        	dialog_life_info.this.finish();
           		        	   	     	}
           		        	    });
           }          
          
               
     
       }
