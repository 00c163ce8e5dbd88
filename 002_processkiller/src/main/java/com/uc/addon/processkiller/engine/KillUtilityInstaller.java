package com.uc.addon.processkiller.engine;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class KillUtilityInstaller {
	
    public static boolean install(Context ctx) {
        boolean success = false;
        try {         
            String jar = ctx.getApplicationContext().getFilesDir().getAbsolutePath() + "/KillUtility.jar";
            File f = new File(jar);
            if (!f.exists()) {	//Just only install once.
				InputStream myInput = ctx.getAssets().open("KillUtility.jar");
				FileOutputStream myOutput = new FileOutputStream(f);        
				byte[] buffer = new byte[1024];   
				int length;
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myInput.close();
				myOutput.close();
            }
            success = true;
        } catch (Exception e) {

        }  
        return success;
    }  
    
}
