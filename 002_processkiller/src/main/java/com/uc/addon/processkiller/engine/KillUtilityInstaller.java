/*
 * Copies the KillUtility.jar asset into the app's files directory in 1 KB chunks so it can be
 * loaded from a file path; an existing file is left as it is.
 */
package com.uc.addon.processkiller.engine;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class KillUtilityInstaller {
	
    public static boolean install(Context ctx) {
        boolean success = false;
        File f = null;
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {         
            String jar = ctx.getApplicationContext().getFilesDir().getAbsolutePath() + "/KillUtility.jar";
            f = new File(jar);
            if (!f.exists()) {	//Just only install once.
				myInput = ctx.getAssets().open("KillUtility.jar");
				myOutput = new FileOutputStream(f);        
				byte[] buffer = new byte[1024];   
				int length;
				while ((length = myInput.read(buffer)) != -1) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.flush();
				myInput.close();
				myOutput.close();
            }
            // Reached both after a fresh copy and when the jar already exists, so true means the
            // file is in place.
            success = true;
        } catch (Exception e) {
        	// A part-written jar is removed, so the next call copies it again.
        	try {
        		if (myInput != null) myInput.close();
        		if (myOutput != null) myOutput.close();
        	} catch (IOException closeFailed) {
        	}
        	// A non-null myOutput shows the file was created, so a failure while opening the asset
        	// leaves nothing to delete.
        	if (myOutput != null) f.delete();
        }  
        return success;
    }  
    
}
