/*
 * Presents a title-less menu of six text entries and two images. Each entry stores a code from 1
 * to 6 in the static fresh_air_choose and then opens fresh_air_Activity. Both images simply finish
 * the dialog. The dialog stays open under fresh_air_Activity, so going back returns here. This
 * fresh_air_choose is a separate field from the like-named one in calendar_dialog.
 */
package com.alrato.FW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class fresh_air_dialog extends Activity {
	
	/**
	 * Holds the last code chosen and starts at 1, the code textView1_720 writes. It is static, so
	 * the value survives after this dialog closes.
	 */
	public static int fresh_air_choose=1;
	
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fresh_air_dialog);

       
        ImageView image_1=(ImageView)findViewById(R.id.imageView1);
        ImageView image_back=(ImageView)findViewById(R.id.imageView2);
        TextView tt1 = (TextView)findViewById(R.id.textView1_720);
        TextView tt2 = (TextView)findViewById(R.id.textView2_720);
        TextView tt3 = (TextView)findViewById(R.id.textView3);
        // The variable order does not follow the view ids: tt4 is textView6, tt5 is textView7 and
        // tt6 is textView5.
        TextView tt4 = (TextView)findViewById(R.id.textView6);
        TextView tt5 = (TextView)findViewById(R.id.textView7);
        TextView tt6 = (TextView)findViewById(R.id.textView5);
        
        tt1.setOnClickListener(new View.OnClickListener() {
            	    
        	 			public void onClick(View v) {
        	 				
        	             // The code is set before startActivity so the field already holds it when
        	             // fresh_air_Activity is created.
        	             fresh_air_choose=1;
        	             
        	             Intent intent = new Intent(fresh_air_dialog.this, fresh_air_Activity.class);
        	             fresh_air_dialog.this.startActivity(intent);
        	         	
        	        	     	}
        	        	    });
      
        tt2.setOnClickListener(new View.OnClickListener() {
        	    
        	 			public void onClick(View v) {
        	 				
        	             fresh_air_choose=2;
        	         	
        	             Intent intent = new Intent(fresh_air_dialog.this, fresh_air_Activity.class);
        	             fresh_air_dialog.this.startActivity(intent);
        	        	     	}
        	        	    });

        tt3.setOnClickListener(new View.OnClickListener() {
        	    
        	 			public void onClick(View v) {
        	 				
        	             fresh_air_choose=3;
        	         	
        	             Intent intent = new Intent(fresh_air_dialog.this, fresh_air_Activity.class);
        	             fresh_air_dialog.this.startActivity(intent);
        	        	     	}
        	        	    });
        
        tt4.setOnClickListener(new View.OnClickListener() {
        	    
        	 			public void onClick(View v) {
        	 				
        	             // textView6 writes 4.
        	             fresh_air_choose=4;
        	         	
        	             Intent intent = new Intent(fresh_air_dialog.this, fresh_air_Activity.class);
        	             fresh_air_dialog.this.startActivity(intent);
        	        	     	}
        	        	    });
        tt5.setOnClickListener(new View.OnClickListener() {
        	    
        	 			public void onClick(View v) {
        	 				
        	             // textView7 writes 5.
        	             fresh_air_choose=5;
        	         	
        	             Intent intent = new Intent(fresh_air_dialog.this, fresh_air_Activity.class);
        	             fresh_air_dialog.this.startActivity(intent);
        	        	     	}
        	        	    });

        tt6.setOnClickListener(new View.OnClickListener() {
        	    
        	 			public void onClick(View v) {
        	 				
        	             // textView5 writes 6.
        	             fresh_air_choose=6;
        	         	
        	             Intent intent = new Intent(fresh_air_dialog.this, fresh_air_Activity.class);
        	             fresh_air_dialog.this.startActivity(intent);
        	        	     	}
        	        	    });
        
        // imageView1 and imageView2 both just finish, so there are two ways out of the dialog.
        image_1.setOnClickListener(new View.OnClickListener() {
    	    
			public void onClick(View v) {
  	   	      
        	 fresh_air_dialog.this.finish();
          	}
           	    });

        image_back.setOnClickListener(new View.OnClickListener() {
     	    
			public void onClick(View v) {
     		  	   	      
        	fresh_air_dialog.this.finish();
          	}
           	    });
       }          

}
