/*
 * Handles a thread's uncaught throwable by building a plain-text report of the time, locale, app
 * version and package, device build fields, stored user name and stack trace. The report is
 * appended to CrashLog.txt in a "text" folder under the app's files directory. The activity's task
 * is then finished and the process killed, so the report has to be written before that point.
 * deleteLog is a separate helper that removes a log file once it reaches a size limit.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.galdarix.hmisempower.database.UserPref;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Locale;

public class UnCaughtException implements Thread.UncaughtExceptionHandler {

    Context mContext;
    Activity activity;

    /**
     * mContext supplies the files directory, package manager and Toast; activity is the one whose
     * task is closed after a crash.
     */
    public UnCaughtException(Context ctx, Activity activity) {
        mContext = ctx;
        this.activity = activity;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        // Any throwable while building or writing the report is only logged, so the process is
        // still ended below.
        try {
            final StringBuilder report = new StringBuilder();
            final Date curDate = new Date();
            report.append("\nError Report Collected on :")
                    .append(curDate)
                    .append('\n')
                    .append('\n');
            report.append("Informations: ")
                    .append('\n');
            addInformation(report);

            report.append('\n')
                    .append('\n')
                    .append("Stack :\n");
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            // Printing into a StringWriter turns the trace, including any causes, into text for
            // the report.
            exception.printStackTrace(printWriter);
            report.append(result);
            printWriter.close();
            report.append('\n')
                    .append("******** end of Report ************");


            writeIntoCrashLog(report.toString());
            activity.finishAffinity();
        } catch (final Throwable errorReporterError) {
            Log.e(UnCaughtException.class.getName(), "Error while sending Error e-mail", errorReporterError);
        }
        // Runs whether or not the report was saved; System.exit with status 10 follows the kill
        // call.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);

    }

    public void writeIntoCrashLog(String errorMessage) throws IOException {
        try {
            // Creates the folder when absent; if this step throws, the method returns without
            // writing anything.
            File folder = new File(mContext.getFilesDir(), "text");
            if (!folder.exists()) {
                folder.mkdir();
            }
        } catch (Exception e) {
            Log.i("crashLog", "writeIntoCrashLog: "+e);
            e.printStackTrace();
            return;
        }

        try {
            // Opened in append mode, so each crash adds its report after earlier ones instead of
            // replacing the file.
            FileOutputStream fos = new FileOutputStream(mContext.getFilesDir() + "/text/CrashLog.txt", true);


            BufferedOutputStream bos = new BufferedOutputStream(fos);

            // getBytes encodes with the platform default charset.
            bos.write(errorMessage.getBytes());
            bos.flush();
            bos.close();
            fos.close();


            // Any error while opening or writing the file is dropped here, so the caller sees no
            // IOException from this block.
            Toast.makeText(mContext, "Saved your text", Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    public void deleteLog(String path) {
        try {
            File file = new File(path);
            // Delete the log once it reaches 5 MB
            if (file.exists() && (file.length() / 1048576) >= 5) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one labelled line per entry; if the package lookup fails, a note naming the package
     * is appended in place of the version and package lines, and the device lines still follow.
     */
    public void addInformation(StringBuilder message) {
        final String LINE_SEPARATOR = "\n";
        message.append("Locale: ").append(Locale.getDefault()).append(LINE_SEPARATOR);
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            message.append("Version : ").append(pi.versionName).append(LINE_SEPARATOR);
            message.append("Package : ").append(pi.packageName).append(LINE_SEPARATOR);
        } catch (Exception e) {
            Log.e("CustomerExceptionalHandler", "Error", e);
            message.append("Could not get Version information for ").append(mContext.getPackageName());
        }
        message.append("Phone Model: ")
                .append(Build.MODEL)
                .append("\n");
        message.append("Android Version: ")
                .append(Build.VERSION.RELEASE)
                .append("\n");
        message.append("Board : ")
                .append(Build.BOARD)
                .append("\n");
        message.append("Brand : ")
                .append(Build.BRAND)
                .append("\n");
        message.append("Device : ")
                .append(Build.DEVICE)
                .append("\n");
        message.append("Host : ")
                .append(Build.HOST)
                .append("\n");
        message.append("Model: ")
                .append(Build.MODEL)
                .append("\n");
        message.append("PRODUCT : ")
                .append(Build.PRODUCT)
                .append("\n");
        message.append("TYPE: ")
                .append(Build.TYPE)
                .append("\n");
        message.append("User : ")
                .append(UserPref.i().getUserName())
                .append("\n");

    }
}
