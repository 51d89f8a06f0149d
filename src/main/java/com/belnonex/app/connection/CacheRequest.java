package com.belnonex.app.connection;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A request whose result is written to the cache, where GetJsonFromDisk reads it back.
 */
public abstract class CacheRequest<T> {

	public abstract T execute(File cacheDir);

	/**
	 * Written to a file beside it and then renamed, so that a read at the same time never finds
	 * the file half written.
	 */
	protected void cacheData(Object data, String path) {
		if (data == null) {
			// A reply without data is not cached: read back, it would fail each time and never refetch
			return;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		File part = new File(path + "." + Thread.currentThread().getId());
		try (Writer writer = new FileWriter(part)) {
			new Gson().toJson(data, writer);
		} catch (IOException e) {
			// Not cached: the next read goes to the network again
			return;
		}
		part.renameTo(file);
	}
}
