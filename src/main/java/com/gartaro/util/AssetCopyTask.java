/*
 * Copies bundled assets into the app's files directory. First comes the database, which is copied
 * when it is missing, when its version can't be read, or when the config's db_version is higher
 * than the one recorded in PrefStore. Then every file under the ephe asset folder that isn't
 * already on disk is copied. As a Runnable it blocks on stream I/O on whatever thread runs it.
 */
package com.gartaro.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AssetCopyTask implements Runnable {

	Context context;
	
	public AssetCopyTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		AssetManager assets = context.getAssets();
		copyDatabaseIfNeeded(context, assets);
		// 拷贝星历数据
		String[] files = null;
		try {
			files = assets.list("ephe");
		} catch (IOException e) {
			Log.e("xing", "Failed to get asset file list.", e);
		}
		String path = context.getFilesDir() + File.separator + "ephe";
		File dir = new File(path);
		dir.mkdirs();
		path += File.separator;
		// Files are matched by name only, so an existing file is kept even if the bundled asset
		// has changed.
		for (String filename : files) {
			boolean exists = new File(path + filename).exists();
			if (!exists) {
				File outFile = new File(path, filename);
				try (InputStream in = assets.open("ephe" + File.separator + filename);
						OutputStream out = new FileOutputStream(outFile)) {
					copyStream(in, out);
					out.flush();
				} catch (IOException e) {
					Log.e("xing", "Failed to copy asset file: " + filename, e);
					// a partial copy would be taken as present on the next run
					outFile.delete();
				}
			}
		}
	}

	private void copyDatabaseIfNeeded(Context context, AssetManager assets) {
		File rootDir = context.getFilesDir(), dbFile = new File(rootDir, "app.db");
		boolean copyDb = false;
		// Stays 1 only when the config can't be read; the version read is the one recorded.
		int dbVersion = 1;
		if (!dbFile.exists()) {
			copyDb = true;
		}
		InputStream ins = null;
		try {
			Properties p = new Properties();
			ins = context.getAssets().open("files/app.config");
			p.load(ins);
			// For example, db_version=3 with 2 recorded forces a copy; an equal or lower version
			// copies only when the file is missing.
			dbVersion = Integer.parseInt(p.getProperty("db_version"));
			int preVersion = PrefStore.getDbVersion(context);
			if (dbVersion > preVersion) {
				Logger.log("DB new ver = " + dbVersion + ", preVer=" + preVersion + ", 将要复制数据库");
				copyDb = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 读取版本失败时也复制数据库
			copyDb = true;
		} finally {
			if (ins != null) try {
				ins.close();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}
		if (copyDb) {
			// 复制文件
			try (InputStream in = assets.open("files/app.db");
					OutputStream out = new FileOutputStream(dbFile)) {
				copyStream(in, out);
				// The version is recorded only after the whole stream is copied, so a failed copy
				// leaves the old version and is tried again on the next run.
				PrefStore.setDbVersion(context, dbVersion);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies in 1 KB chunks until read returns -1, and leaves both streams open for the caller to
	 * close.
	 */
	private void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
	}
	
}
