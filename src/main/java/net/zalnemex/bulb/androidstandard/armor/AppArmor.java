/*
 * Records crashes for the whole process. register keeps the context and the previously installed
 * default handler, then installs this object as the default uncaught-exception handler. On a
 * crash, the stack trace is turned into text and appended, on a new thread, to a log file named
 * from the app name and the date and time. The crashing thread then waits three seconds and kills
 * the process. register must run before any crash, because building the file name and the
 * directory both read the stored context.
 */
package net.zalnemex.bulb.androidstandard.armor;

import android.content.Context;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

import net.zalnemex.bulb.androidstandard.utils.PackageManagerUtils;
import net.zalnemex.bulb.androidstandard.utils.file.FileNameUtils;
import net.zalnemex.bulb.androidstandard.utils.file.FilePathUtils;

/**
 * error handler
 */
public class AppArmor implements Thread.UncaughtExceptionHandler {
	private static final String logTag = AppArmor.class.getSimpleName();
	
	/**
	 * Created lazily by the first getInstance call and shared by every later call.
	 */
	private static AppArmor INSTANCE = null;

	private Context context;

	/**
	 * The handler that was the default before register ran; it is called only when handleException
	 * reports the throwable as unprocessed.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	private AppArmor(){
		
	}
	
	public static AppArmor getInstance(){
		if(INSTANCE == null){
			INSTANCE = new AppArmor();
		}
		return INSTANCE;
	}
	
	public void register(Context ctx){
		context = ctx;
		// Read before replacing it, since afterwards getDefaultUncaughtExceptionHandler would
		// return this object.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.d(logTag, "Now enter AppArmor. In somewhere occur error. I try to save the error.");
		
		boolean isProcessed = handleException(thread, ex);
		// handleException returns true for every non-null throwable, so the earlier handler runs
		// only when ex is null.
		if(!isProcessed && defaultHandler != null){
			defaultHandler.uncaughtException(thread, ex);
		}else {
            try {
                // There is no join on the writer thread; this pause is what gives it time to write
                // the file before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
	}
	
	private boolean handleException(Thread thread, Throwable ex){
		if(ex != null){
			final String errorInfo = getErrorInfo(ex);
			
			// Looper.loop() blocks on this thread, so the thread does not finish on its own; it
			// ends when the process is killed.
			new Thread(){
				public void run() {
					Looper.prepare();
					String fileName = genErrorFileName();
					String fileDir = getLogDir();
					PrintWriter pw;
					try {
						File errorLogFile = new File(fileDir, fileName);
						Log.d(logTag, String.format("save error file is:%s", errorLogFile.getAbsolutePath()));
						// Opened in append mode, so entries written to the same file name stack
						// up, each one starting with a timestamp line.
						pw = new PrintWriter(new FileOutputStream(errorLogFile, true));
						pw.println(String.format("===error occur %s===", DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(System.currentTimeMillis()))));
						pw.println(errorInfo);
						pw.flush();
						pw.close();
					
					} catch (Exception e) {
						Log.e(logTag, "write file error.",e);
					}
					Looper.loop();
				};
			}.start();
		
		}
		return ex != null;
	}
	
	/**
	 * Captures the full printed stack trace, including any cause chain, as a single string.
	 */
	private String getErrorInfo(Throwable ex){
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		pw.flush();
		pw.close();
		String error = writer.toString();
		return error;
	}
	
	/**
	 * Creates the directory when it is missing. A failure is only logged, and the path is returned
	 * anyway.
	 */
	private String getLogDir(){
		String logDir = FilePathUtils.getFilePath(context);
		try {
			File logDirFile = new File(logDir);
			if(!logDirFile.exists()){
				logDirFile.mkdirs();
			}
		} catch (Exception e) {
			Log.e(logTag, "make dir error.", e);
		}
		return logDir;
	}
	
	/**
	 * Produces names of the form "<appName>-error-<datetime>.log".
	 */
	private String genErrorFileName(){
		String fileName = PackageManagerUtils.getInstance(context).getAppName();
		fileName+="-";
		fileName+="error";
		fileName+="-";
		fileName+=FileNameUtils.genFileNameByDateTime();
		fileName+=".log";
		return fileName;
	}
}
