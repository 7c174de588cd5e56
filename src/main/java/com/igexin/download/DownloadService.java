/*
 * Android service that mirrors rows of the Downloads.CONTENT_URI table into DownloadInfo objects
 * in mDownloads and starts a DownloadThread for each row allowed to run. A row runs only when its
 * network check passes, Wi-Fi is connected if data_9 is "wifi", and fewer than
 * SdkDownLoader.maxDownloadingCount provider rows have status 192; rows held back by that cap are
 * written back as 190. onCreate registers a content observer on the table, onDestroy removes it,
 * and start requests go through startUpdateThread.
 */
package com.igexin.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DownloadService extends Service {
	/**
	 * Indexed by the arrayPos arguments below; addDownload inserts and removeDownload deletes,
	 * shifting later entries.
	 */
	ArrayList<DownloadInfo> mDownloads;
	boolean mPending;
	boolean mReady;
	private DownloadsObserver mObserver;
	static boolean sEnabled = false;
	/**
	 * Guarded by the service lock in startUpdateThread, which only creates a thread while this is
	 * null.
	 */
	UpdateThread mThread;
	DownloadNotifier mNotifier;
	/**
	 * Set to null in onCreate; while it stays null, hasMediaScanner returns false and
	 * scanMediaFile returns false without scanning.
	 */
	Object mMediaScanner;
	/**
	 * Scratch buffers for readString, used to compare a column's text with the old string.
	 */
	CharArrayBuffer mOldBuffer;
	CharArrayBuffer mNewBuffer;

	@Override
	public IBinder onBind(Intent i) {
		// Binding is refused; the service is driven only through start requests.
		throw new UnsupportedOperationException(
				"Cannot bind to Download Manager Service");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Initialize the list.
		try {
			// If this reflective call fails, a plain empty list is used instead.
			Class<?> listsClass = Class.forName("com.google.android.collect.Lists");
			Method newArrayList = listsClass.getMethod("newArrayList");
			mDownloads = (ArrayList<DownloadInfo>) newArrayList.invoke(null);
		} catch (Exception e) {
			mDownloads = new ArrayList<>();
		}

		// Register for changes to the downloads DB.
		mObserver = new DownloadsObserver(this);
		// Registered with notifyForDescendants true, so changes to single row URIs under
		// CONTENT_URI are reported as well.
		getContentResolver().registerContentObserver(Downloads.CONTENT_URI, true,
				mObserver);

		mMediaScanner = null;

		mReady = false;

		mNotifier = new DownloadNotifier(this);
	}

	@Override
	public void onDestroy() {
		// Remove the DB observer
		getContentResolver().unregisterContentObserver(mObserver);

		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		startUpdateThread();
	}

	final void startUpdateThread() {
		synchronized (this) {
			// mPending is set on every call, even when a thread already exists; only a null
			// mThread leads to a new UpdateThread.
			mPending = true;
			if (mThread == null) {
				mThread = new UpdateThread(this);
				mThread.start();
			}
		}
	}

	/**
	 * Returns the column's current text, reusing the old instance when unchanged. With no old
	 * string, or a copied length different from old's, it reads the column directly; with equal
	 * lengths it copies old into mOldBuffer and compares characters from the end. Example: old
	 * "a.apk" and column "a.apk" give length 5, all characters match, i reaches -1 and old itself
	 * is returned; column "b.apk" differs at index 0, so a new String is built from mNewBuffer.
	 */
	private String readString(String old, Cursor cursor, String col) {
		int index = cursor.getColumnIndexOrThrow(col);
		String newStr;
		if (old == null) {
			newStr = cursor.getString(index);
		} else {
			if (mNewBuffer == null) {
				mNewBuffer = new CharArrayBuffer(128);
			}
			cursor.copyStringToBuffer(index, mNewBuffer);
			int length = mNewBuffer.sizeCopied;
			if (length != old.length()) {
				newStr = cursor.getString(index);
			} else {
				if (mOldBuffer == null || mOldBuffer.sizeCopied < length) {
					mOldBuffer = new CharArrayBuffer(length);
				}
				char[] oldArray = mOldBuffer.data;
				char[] newArray = mNewBuffer.data;
				old.getChars(0, length, oldArray, 0);
				int i;
				for (i = length - 1; i >= 0; --i) {
					if (oldArray[i] != newArray[i]) {
						break;
					}
				}
				if (i < 0) {
					newStr = old;
				} else {
					newStr = new String(newArray, 0, length);
				}
			}
		}

		return newStr;
	}

	/**
	 * Refreshes the existing DownloadInfo at arrayPos from the cursor's current row, then may
	 * start it. Unlike addDownload it is gated on isReadyToRestart and writes status 192 without
	 * checking the old value.
	 */
	final void updateDownload(Cursor cursor, int arrayPos, boolean networkAvailable,
			boolean enqueued, long now) {
		DownloadInfo info = mDownloads.get(arrayPos);

		int statusIndex = cursor.getColumnIndexOrThrow("status");
		int failedIndex = cursor.getColumnIndexOrThrow("numfailed");

		info.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		info.mUri = readString(info.mUri, cursor, "uri");
		info.mNoIntegrity = cursor.getInt(cursor
				.getColumnIndexOrThrow("no_integrity")) == 1;
		info.mHint = readString(info.mHint, cursor, "hint");
		info.mFileName = readString(info.mFileName, cursor, "_data");
		info.mMimeType = readString(info.mMimeType, cursor, "mimetype");
		info.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
		
		info.mVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
		
		// mControl is written under the info's lock because the same object is handed to the
		// DownloadThread started below.
		synchronized (info) {
			info.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
		}
		
		info.mStatus = cursor.getInt(statusIndex);
		info.mNumFailed = cursor.getInt(failedIndex);
		int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
		// method packs two values: the low 28 bits give mRetryAfter and the bits above give
		// mRedirectCount. Example: 0x2000003C yields mRetryAfter 60 and mRedirectCount 2.
		info.mRetryAfter = method & 0xFFFFFFF;
		info.mRedirectCount = method >> 28;
		info.mLastMod = cursor
				.getLong(cursor.getColumnIndexOrThrow("lastmod"));
		info.mCreateMod = cursor.getLong(cursor.getColumnIndexOrThrow("createmod"));
		info.mCookies = readString(info.mCookies, cursor, "cookiedata");
		info.mExtras = readString(info.mExtras, cursor, "extras");
		info.mUserAgent = readString(info.mUserAgent, cursor, "useragent");
		info.mReferer = readString(info.mReferer, cursor, "referer");
		info.mTotalBytes = cursor.getInt(cursor
				.getColumnIndexOrThrow("total_bytes"));
		info.mCurrentBytes = cursor.getInt(cursor
				.getColumnIndexOrThrow("current_bytes"));
		info.mETag = readString(info.mETag, cursor, "etag");

		if (info.canUseNetwork(networkAvailable, enqueued)
				&& ("wifi".equals(info.mData9) ? NetworkUtils.isWifiConnected(this) : true)) {
				//首先检查下载类型，非Wifi下载或者Wifi下载且当前是Wifi状态
			if (info.isReadyToRestart(now)) {
				// The cap is checked against rows in the provider table, not against mDownloads.
				if (isUnderLimit(SdkDownLoader.maxDownloadingCount)) {
					if (!info.mHasActiveThread) {
						// The row is set to 192 before the thread starts, so the next isUnderLimit
						// query already counts it.
						info.mStatus = 192;
						ContentValues values = new ContentValues();
						values.put("status", info.mStatus);
						getContentResolver().update(
								ContentUris.withAppendedId(Downloads.CONTENT_URI, info.mId),
								values, null, null);
						
						DownloadThread downloader = new DownloadThread(this, info);
						// Set before start so a later pass over the same info skips starting a
						// second thread.
						info.mHasActiveThread = true;
						downloader.start();
						info.mNotice = false;
					}
				} else {
					// 放入等待列队
					if (info.mStatus != 190) {
						// Reached only when the status was not already 190, which avoids rewriting
						// the row on every pass.
						info.mStatus = 190;
						ContentValues values = new ContentValues();
						values.put("status", info.mStatus);
						getContentResolver().update(
								ContentUris.withAppendedId(Downloads.CONTENT_URI,
										info.mId), values, null, null);
					}
				}
			}
		}
	}

	/**
	 * 是否小于多少个在运行状态的任务
	 * 
	 * @return boolean
	 */
	private boolean isUnderLimit(int limit) {
		// Counts provider rows with status 192 and compares with limit; a null cursor leaves the
		// answer false, so nothing starts. Example: limit 2 and two such rows give false, and the
		// caller writes 190.
		boolean underLimit = false;
		Cursor cur = getContentResolver().query(Downloads.CONTENT_URI,
				new String[] { "_id" }, "status == '192'",
				null, null);
		if (cur != null) {
			int count = cur.getCount();
			cur.close();
			
			underLimit = count < limit;
		}
		
		return underLimit;
	}

	/**
	 * Builds a new DownloadInfo from the cursor's current row, inserts it at arrayPos and applies
	 * the same start-or-queue rules as updateDownload, but gated on isReadyToStart and writing 192
	 * only when the status differs.
	 */
	final void addDownload(Cursor cursor, int arrayPos, boolean networkAvailable,
			boolean enqueued, long now) {

		int statusIndex = cursor.getColumnIndexOrThrow("status");
		int failedIndex = cursor.getColumnIndexOrThrow("numfailed");

		// Split below as in updateDownload: low 28 bits for the retry value, higher bits for the
		// redirect count.
		int methodStored = cursor.getInt(cursor.getColumnIndexOrThrow("method"));

		DownloadInfo info = new DownloadInfo(
				cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
				cursor.getString(cursor.getColumnIndexOrThrow("uri")),
				cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1,
				cursor.getString(cursor.getColumnIndexOrThrow("hint")),
				cursor.getString(cursor.getColumnIndexOrThrow("_data")),
				cursor.getString(cursor.getColumnIndexOrThrow("mimetype")),
				cursor.getInt(cursor.getColumnIndexOrThrow("destination")),
				cursor.getInt(cursor.getColumnIndexOrThrow("visibility")),
				cursor.getInt(cursor.getColumnIndexOrThrow("control")),
				cursor.getInt(statusIndex), cursor.getInt(failedIndex),
				methodStored & 0xFFFFFFF, methodStored >> 28,
				cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")),
				cursor.getLong(cursor.getColumnIndexOrThrow("createmod")),
				cursor.getString(cursor.getColumnIndexOrThrow("extras")),
				cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")),
				cursor.getString(cursor.getColumnIndexOrThrow("useragent")),
				cursor.getString(cursor.getColumnIndexOrThrow("referer")),
				cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")),
				cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")),
				cursor.getString(cursor.getColumnIndexOrThrow("etag")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_1")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_2")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_3")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_4")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_5")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_6")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_7")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_8")),
				cursor.getString(cursor.getColumnIndexOrThrow("data_9")),	// 类型，"wifi"表示wifi下载
				cursor.getLong(cursor.getColumnIndexOrThrow("data_10")),
				cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")),
				cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1);

		// Inserted before the start checks, so the info stays in mDownloads even when it does not
		// start now.
		mDownloads.add(arrayPos, info);
		
		if (info.canUseNetwork(networkAvailable, enqueued) 
				&& ("wifi".equals(info.mData9) ? NetworkUtils.isWifiConnected(this) : true)) {
				// 首先检查下载类型，非Wifi下载或者Wifi下载且当前是Wifi状态
			if (info.isReadyToStart(now)) {
				if (isUnderLimit(SdkDownLoader.maxDownloadingCount)) {
					if (!info.mHasActiveThread) {
						if (info.mStatus != 192) {
							info.mStatus = 192;
							ContentValues values = new ContentValues();
							values.put("status", info.mStatus);
							getContentResolver().update(
									ContentUris.withAppendedId(Downloads.CONTENT_URI, info.mId),
									values, null, null);
						}
						
						DownloadThread downloader = new DownloadThread(this, info);
						info.mHasActiveThread = true;
						downloader.start();
						info.mNotice = false;
					}
				} else {
					// 放入等待列队
					if (info.mStatus != 190) {
						info.mStatus = 190;
						ContentValues values = new ContentValues();
						values.put("status", info.mStatus);
						getContentResolver().update(
								ContentUris.withAppendedId(Downloads.CONTENT_URI,
										info.mId), values, null, null);
					}
				}
			}
		}
	}

	/**
	 * Time until the download at arrayPos may be retried: -1 when its status counts as completed,
	 * 0 when it is not 193 or has no failures, else restartTime() minus now, floored at 0.
	 * Example: now 1000 and restartTime 6000 give 5000.
	 */
	private long getRetryDelay(int arrayPos, long now) {
		DownloadInfo info = mDownloads.get(arrayPos);
		if (Downloads.isStatusCompleted(info.mStatus)) {
			return -1;
		}

		if (info.mStatus != 193) {
			return 0;
		} else {
			if (info.mNumFailed == 0) {
				return 0;
			}

			long restartTime = info.restartTime();

			if (restartTime <= now) {
				return 0;
			} else {
				return restartTime - now;
			}
		}

	}

	/**
	 * A download at status 192 is switched to 490 and its file kept; otherwise the file is deleted
	 * when destination is non-zero and mFileName is set. Either way the entry leaves mDownloads,
	 * shifting later positions down by one.
	 */
	final void removeDownload(int arrayPos) {
		DownloadInfo info = mDownloads.get(arrayPos);
		if (info.mStatus == 192) {
			info.mStatus = 490;
		} else {
			if (info.mDestination != 0 && info.mFileName != null) {
				new File(info.mFileName).delete();
			}
		}
		mDownloads.remove(arrayPos);
	}

	final boolean hasMediaScanner() {
		return mMediaScanner != null;
	}

	final boolean hasCompletionNotification(int arrayPos) {
		return (mDownloads.get(arrayPos)).hasCompletionNotification();
	}

	private boolean isMimeTypeValid(String mimetype) {
		return true;
	}

	/**
	 * isMimeTypeValid returns true for every type, so the last term is false and this returns
	 * false for every download.
	 */
	final boolean needsMediaScan(int arrayPos) {
		DownloadInfo info = mDownloads.get(arrayPos);
		return !info.mMediaScanned
				&& info.mDestination == 0
				&& Downloads.isStatusSuccess(info.mStatus)
				&& !isMimeTypeValid(info.mMimeType);
	}

	/**
	 * Calls scanFile(String, String) on mMediaScanner by reflection under the service lock, then
	 * marks the info and, given a cursor, the provider row with the cursor's _id as scanned.
	 * Returns true only when these steps finish; a missing scanner or a swallowed exception gives
	 * false.
	 */
	private boolean scanMediaFile(Cursor cursor, int arrayPos) {
		// Check to make sure our media scanner exists
		DownloadInfo info = mDownloads.get(arrayPos);
		synchronized (this) {
			if (mMediaScanner != null) {
				try {
					Method scanFile = mMediaScanner.getClass().getMethod("scanFile",
							String.class, String.class);
					scanFile.invoke(mMediaScanner, info.mFileName, info.mMimeType);
					info.mMediaScanned = true;
					if (cursor != null) {
						// mark the download as scanned
						ContentValues values = new ContentValues();
						values.put("scanned", 1);
						Uri downloadUri = ContentUris.withAppendedId(
								Downloads.CONTENT_URI, cursor.getLong(cursor
										.getColumnIndexOrThrow("_id")));
						getContentResolver().update(downloadUri, values, null,
								null);
					}

					return true;

				} catch (Exception e) {
					// ignore
				}
			}
		}
		return false;
	}
}
