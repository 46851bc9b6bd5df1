/*
 * Exports the photos for one order from the app's private image cache to shared storage. export
 * first checks the write-storage permission, which is skipped on Android Q and above. It then runs
 * on a single background worker. There it walks the cache directory tree for files whose
 * lower-cased names contain the request's searchText joined to an underscore or hyphen, and
 * exports each match. On Q and above a file is decoded and saved as a PNG through
 * ImageUtils.saveImageToGallery. Below Q it is copied to a target path built from its name.
 * Per-file outcomes are gathered into one ExportImagesByOrderResult handed to the callback.
 */
package com.milavan.cnuni.service.bridge.photo.client;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;

import com.milavan.cnuni.adaptor.log.CLog;
import com.milavan.cnuni.service.bridge.base.ErrorCodeEnum;
import com.milavan.cnuni.service.bridge.base.models.Callback;
import com.milavan.cnuni.ui.picture.util.ImageUtils;
import com.milavan.cnuni.ui.toolkit.permission.improve.BeanPermission;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionChecker;
import com.milavan.cnuni.ui.toolkit.permission.improve.PermissionListener;
import com.milavan.cnuni.ui.utils.FileUtils;
import com.milavan.cnuni.ui.utils.ImageTempCacheUtil;
import com.milavan.station.bridge.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 导出图片功能类
 */
public class ExportImagesByOrderClient {
	private static final String TAG = "ExportImagesByOrderClient";
	/**
	 * With zero core threads, one maximum thread and an unbounded queue, a thread is started only
	 * when work arrives and later tasks wait in the queue. Exports started on the same client
	 * therefore run one at a time, in submission order. Each client owns its own executor.
	 */
	private final ExecutorService singleExecutorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
	private final Context context;
	private final ExportImagesByOrderRequest request;

	public ExportImagesByOrderClient(@NonNull Context context, @NonNull ExportImagesByOrderRequest request) {
		this.context = context;
		this.request = request;
	}

	/**
	 * 检测权限
	 */
	private void checkPermission(@NonNull Callback<Void> callback) {
		try {
			// Q and above needs no WRITE_EXTERNAL_STORAGE because exportImage saves through the
			// gallery there. Success is reported at once on the calling thread.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				callback.onSuccess(null);
				return;
			}
			// 权限列表
			final List<BeanPermission> permissionList = new LinkedList<>();
			final BeanPermission storagePermission = new BeanPermission();
			storagePermission.isFatal = false;
			storagePermission.permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			storagePermission.permissionExplain = this.context.getString(R.string.permission_storage_explain);
			storagePermission.fatalDesc = this.context.getString(R.string.permission_storage_explain);
			permissionList.add(storagePermission);

			// The answer arrives through the listener rather than as a return value. A denial is
			// mapped to PERMISSION_DENIED with no message.
			PermissionChecker.check(this.context, permissionList.toArray(new BeanPermission[0]), new PermissionListener() {
				@Override
				public void permissionDenied(@NonNull String[] requiredPermissionDeniedArray, @NonNull int[] deniedGrantResults, boolean fatalPermissionAllDenied) {
					CLog.w(TAG, "checkPermission", "没有权限");
					callback.onFailure(ErrorCodeEnum.PERMISSION_DENIED.getValue(), null, null);
				}

				@Override
				public void permissionGranted(@NonNull String[] requiredPermissionDeniedArray) {
					CLog.i(TAG, "checkPermission", "有权限");
					callback.onSuccess(null);
				}
			});
		} catch(Exception e) {
			// Exceptions thrown while building the request, such as a failed string lookup, are
			// reported as EXCEPTION instead of reaching the caller.
			CLog.e(TAG, "checkPermission", "errMsg=" + e.getMessage(), e);
			callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
		}
	}


	/**
	 * 导出图片。将图片从私有目录，复制到共享目录中
	 */
	private void exportImage(@NonNull List<OperationImageItem> itemList, Callback<ExportImagesByOrderResult> callback) {
		try {
			ExportImagesByOrderResult result = new ExportImagesByOrderResult();
			result.imageInfoList = new LinkedList<>();
			final String searchText = this.request.searchText;
			int size = CollectionUtils.size(itemList);
			CLog.i(TAG, "exportImage", "trackingNumber=" + searchText + ",size=" + size);
			// CollectionUtils.size returns 0 for a null list too, so a missing or empty list
			// succeeds with an empty imageInfoList rather than failing.
			if(size <= 0) {
				callback.onSuccess(result);
				return;
			}
			for(OperationImageItem item : itemList) {
				String expPath = item.privatePath;
				File file = new File(expPath);
				final String targetPath = item.targetPath;
				final String sourcePath = file.getAbsolutePath();
				CLog.d(TAG, "exportImage", "size=" + file.length() + ",sourcePath=" + sourcePath + ",targetPath=" + targetPath);

				// 复制文件
				boolean isSuccess;
				// Per-file exceptions are caught here, so one unreadable image is only marked
				// failed and the loop goes on to the next file.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// AndroidQ以上
					String fileName = file.getName();
					try {
						Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
						isSuccess = ImageUtils.saveImageToGallery(this.context, bitmap, fileName, ".png");
						if (!isSuccess){
							CLog.e(TAG, "exportImage", "导出失败。原路径：" + sourcePath);
						}
					} catch (Exception e) {
						isSuccess = false;
						CLog.e(TAG, "exportImage", "导出发生异常。原路径：" + sourcePath, e);
					}
				} else {
					// AndroidQ以下
					isSuccess = FileUtils.copyFile(sourcePath, targetPath, true);
				}
				// 返回导出图片位置
				ExportImageInfo imageInfo = new ExportImageInfo();
				// On failure, and on Q and above where targetPath is not written, exportPath is the
				// private path, so the caller still gets a path it can preview.
				imageInfo.exportPath = isSuccess && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? targetPath : expPath;
				// The preview path is always the private cache file, whatever the export outcome.
				imageInfo.preViewPath = expPath;
				imageInfo.isExportSuccess = isSuccess;
				result.imageInfoList.add(imageInfo);
			}
			// This is called once, after every item has been tried, even if all of them failed.
			// Callers must read isExportSuccess on each entry.
			callback.onSuccess(result);
		} catch(Exception e) {
			CLog.e(TAG, "exportImage", "导出图片发生异常", e);
			callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
		}
	}

	/**
	 * 从文件系统读取操作的图片对象。
	 */
	@NonNull
	private List<OperationImageItem> readOperationImageItemList(String trackingNumber) {
		CLog.i(TAG, "readOperationImageItemList", "trackingNumber=" + trackingNumber);
		List<OperationImageItem> items = new LinkedList<>();
		// A missing cache directory gives an empty list, which exportImage reports as a success
		// with no images.
		File tempCacheDir = new File(ImageTempCacheUtil.getImageTempCacheDir(this.context));
		if(!tempCacheDir.exists()) {
			CLog.w(TAG, "tempCacheDir不存在");
		} else {
			readOperationImageItemListWithDir(tempCacheDir, items, trackingNumber);
		}
		CLog.i(TAG, "readOperationImageItemList", "items.size=" + items.size());
		return items;
	}

	/**
	 * 图片管理目录。递归读取目录下匹配的图片。
	 */
	private void readOperationImageItemListWithDir(File tempCacheDir, List<OperationImageItem> items, String trackingNumber) {
		CLog.i(TAG, "readOperationImageItemListWithDir", "tempCacheDir=" + tempCacheDir);
		if(!tempCacheDir.exists()) {
			CLog.w(TAG, "readOperationImageItemListWithDir", "目录不存在");
			return;
		}

		// listFiles returns null for a non-directory or on an I/O error, and that is treated like
		// an empty directory.
		File[] files = tempCacheDir.listFiles();
		int size = files == null ? 0 : files.length;
		if(size == 0) {
			CLog.i(TAG, "readOperationImageItemListWithDir", "目录下没有文件了");
			return;
		}

		// Depth-first walk: a subdirectory's matches are appended where it falls in listFiles
		// order, and that order is not sorted.
		for(File file : files) {
			if(file.isDirectory()) {
				readOperationImageItemListWithDir(file, items, trackingNumber);
			} else if(file.isFile()) {
				String fileName = file.getName();
				if(this.isFileMatch(fileName, trackingNumber)) {
					// The target is derived from the bare file name only, not from the
					// subdirectory the file was found in.
					String targetPath = FileUtils.createPhotoUrlByFileName(fileName);
					OperationImageItem item = new OperationImageItem();
					item.privatePath = file.getAbsolutePath();
					item.targetPath = targetPath;
					items.add(item);
				}
			}
		}
	}

	/**
	 * 执行导出图片
	 */
	public void export(final Callback<ExportImagesByOrderResult> callback) {
		// 检测权限
		this.checkPermission(new Callback<Void>() {
			@Override
			public void onFailure(String code, String msg, Object data) {
				callback.onFailure(code, msg, data);
			}

			@Override
			public void onSuccess(Void unused) {
				// 异步读取文件列表
				singleExecutorService.execute(() -> {
					try {
						String trackingNumber = ExportImagesByOrderClient.this.request.searchText;
						List<OperationImageItem> itemList = ExportImagesByOrderClient.this.readOperationImageItemList(trackingNumber);
						ExportImagesByOrderClient.this.exportImage(itemList, callback);
					} catch(Exception e) {
						CLog.e(TAG, "export", "errMsg=" + e.getMessage(), e);
						callback.onFailure(ErrorCodeEnum.EXCEPTION.getValue(), e.getMessage(), null);
					}
				});
			}
		});
	}

	/**
	 * The match is case-insensitive and needs a '_' or '-' right before or after the number.
	 * Example: for "ab123", "IMG_AB123.jpg" lowers to "img_ab123.jpg", which contains "_ab123", so
	 * it matches. "ab123.jpg" has no separator and does not match.
	 */
	protected boolean isFileMatch(@NonNull String fileName, @NonNull String trackingNumber) {
		fileName = fileName.toLowerCase();
		trackingNumber = trackingNumber.toLowerCase();
		if(fileName.contains(trackingNumber + "_")) return true;
		if(fileName.contains("_" + trackingNumber)) return true;
		if(fileName.contains(trackingNumber + "-")) return true;
		if(fileName.contains("-" + trackingNumber)) return true;
		return false;
	}

	/*************************************************************************************
	 *  Bean 声明
	 **************************************************************************************/
	public static final class ExportImagesByOrderRequest {
		/**
		 * Used both as the file-name filter passed to isFileMatch and in log lines.
		 */
		public String searchText;
	}

	public static final class ExportImagesByOrderResult {
		public List<ExportImageInfo> imageInfoList;
	}

	public static final class ExportImageInfo {
		public String exportPath;
		public String preViewPath;
		public boolean isExportSuccess;
	}

	/**
	 * privatePath is the file in the cache. targetPath is the destination, written only below Q.
	 */
	public static class OperationImageItem {
		public String privatePath;
		public String targetPath;
	}
}
