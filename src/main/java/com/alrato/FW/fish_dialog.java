/*
 * Presents a title-less list of text entries. Each entry records a choice code in the static
 * fish_choose and then opens fish_Activity. fish_choose is shared state that dialog_life_info also
 * writes with codes 200 to 203. Whichever screen wrote last decides what fish_Activity sees. One
 * entry, fish_7, closes the dialog instead.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class fish_dialog extends Activity {
	
	/**
	 * Starts at 1, the same code that fish_2 writes, so it is 1 before any entry is tapped.
	 */
	public static int fish_choose=1;
	
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //獲取當前配置,並生產一個全局配置
        Resources res = getResources();
        Configuration config = new Configuration();

        //恢復語言狀態到系統的默認狀態
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        setContentView(R.layout.fish_inform);
     
        TextView tt0 = (TextView)findViewById(R.id.fish_0);
        TextView tt2 = (TextView)findViewById(R.id.fish_2);
        TextView tt3 = (TextView)findViewById(R.id.fish_3);
        TextView tt4 = (TextView)findViewById(R.id.fish_4);
        TextView tt5 = (TextView)findViewById(R.id.fish_5);
        TextView tt6 = (TextView)findViewById(R.id.fish_6);
        TextView tt7 = (TextView)findViewById(R.id.fish_7);
        TextView tt9 = (TextView)findViewById(R.id.fish_9);
        
    
                
	// The codes follow the views, not their numbering. fish_0 gives 10, fish_2 gives 1, fish_3
	// gives 2, fish_5 gives 3, fish_4 gives 4, fish_6 gives 5 and fish_9 gives 9.
	tt0.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				fish_choose=10;
	        	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
        	fish_dialog.this.startActivity(intent);
	        	     	}
	    });
		
	
		tt2.setOnClickListener(new View.OnClickListener(){
	       
			public void onClick(View v) {
				fish_choose=1;
	        	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
        	fish_dialog.this.startActivity(intent);
	        	     	}
	    });
			
		tt3.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				fish_choose=2;
            	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
            fish_dialog.this.startActivity(intent);
			        	     	}
			    });
		
		// fish_5 writes 3 and fish_4 writes 4, so the codes are swapped relative to the view
		// numbers.
		tt5.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				fish_choose=3;
            	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
            fish_dialog.this.startActivity(intent);
				        	     	}
				    });
		
		tt4.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				fish_choose=4;
	            	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
	            fish_dialog.this.startActivity(intent);
     	
				        	     	}
				    });
		
		tt6.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				fish_choose=5;
            	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
            fish_dialog.this.startActivity(intent);
				        	     	}
				    });
		
		tt7.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				// Finishes without touching fish_choose, so the previous code stays in the field.
				fish_dialog.this.finish();
				        	     	}
				    });

		
		tt9.setOnClickListener(new View.OnClickListener(){
		       
			public void onClick(View v) {
				// Code 9 comes from fish_9. No entry writes 6, 7 or 8.
				fish_choose=9;
            	Intent intent = new Intent(fish_dialog.this, fish_Activity.class);
            fish_dialog.this.startActivity(intent);
				        	     	}
				    });
	
}
}
