/*
 * Wraps a SafFileHelper delegate and forwards each storage-access call to it, so callers can keep
 * one SafManager while initDelegate or initWithStorage replaces the helper underneath. Every
 * forwarding method goes through getDelegate, which throws IllegalStateException until a delegate
 * is set, so initialization must come first. deleteFile and createFolder reduce File arguments to
 * absolute paths and reuse the path-based methods. getAvailableSpace has its own logic: it tries
 * up to three ways of measuring free bytes and throws only when all of them fail.
 */
package com.code.app.safhelper

import android.content.Context
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.system.Os
import androidx.fragment.app.FragmentActivity
import saf.SafRequest
import io.reactivex.rxjava3.internal.operators.observable.h_2
import app.uri.UriOutputStream
import java.io.File
import java.io.IOException

class SafManager(@JvmField val context: Context) : SafFileAccess {
  /**
   * Null until initDelegate runs; getDelegate turns a null here into IllegalStateException.
   */
  @JvmField
  var delegate: SafFileHelper? = null

  override fun onActivityResult(
    activity: FragmentActivity,
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) = getDelegate().onActivityResult(activity, requestCode, resultCode, data)

  override fun findUri(
    context: Context,
    filePath: String,
    persist: Boolean
  ) = getDelegate().findUri(context, filePath, persist)

  override fun getFileLength(filePath: String) = getDelegate().getFileLength(filePath)

  override fun deleteFileByPath(context: Context, filePath: String): Boolean =
    getDelegate().deleteFileByPath(context, filePath)

  override fun createFolderByPath(
    context: Context,
    folder: String
  ): Boolean = getDelegate().createFolderByPath(context, folder)

  @Throws(IOException::class)
  override fun getDocumentFile(
    context: Context,
    filePath: String,
    optimalBufferSize: Long?
  ): UriOutputStream? {
    return getDelegate().getDocumentFile(context, filePath, optimalBufferSize)
  }

  override fun renameFile(context: Context, sourceFile: File, targetFile: File) =
    getDelegate().renameFile(context, sourceFile, targetFile)

  override fun moveFileByPath(context: Context, sourcePath: String, targetPath: String) =
    getDelegate().moveFileByPath(context, sourcePath, targetPath)

  override fun deleteFile(context: Context, file: File) =
    deleteFileByPath(context, file.absolutePath)

  override fun createFolder(context: Context, folder: File) =
    createFolderByPath(context, folder.absolutePath)

  /**
   * Returns the free bytes for the storage holding filePath; -1 marks "not yet known" between the
   * stages, and the last failure seen is kept in error.
   */
  fun getAvailableSpace(filePath: String): Long {
    val helper = getDelegate() as SafFileHelper
    var error: Throwable? = null
    var availableBytes = try {
      StatFs(filePath).availableBytes
    } catch (e: Exception) {
      error = e
      h_2.f()
      -1L
    }
    val context = helper.context
    // Fall back to the storage root of a matching app cache directory
    if (availableBytes < 0L) {
      // For a cache dir "/storage/sd/Android/data/<package>/cache", splitting on this marker gives
      // ["/storage/sd", "/cache"], so the first part is that volume's root.
      val appDataPath = "/Android/data/${context.packageName}"
      for (file in context.externalCacheDirs) {
        if (file == null) {
          continue
        }
        val absolutePath = file.absolutePath
        val parts = absolutePath.split(appDataPath)
        // Only a cache dir whose path contains the marker and whose root prefixes filePath is
        // used, e.g. "/storage/sd/Music/a.mp3".
        if (parts.size > 1 && filePath.startsWith(parts.first())) {
          try {
            availableBytes = StatFs(absolutePath).availableBytes
          } catch (e: Exception) {
            error = e
            h_2.f()
          }
          // Stops at the first matching cache dir even if its StatFs failed, leaving the
          // descriptor stage to try.
          break
        }
      }
    }
    // Last resort: query the file system behind the document's descriptor
    if (availableBytes < 0L) {
      var descriptor: ParcelFileDescriptor? = null
      try {
        // findUri is called with persist set to true; a null result becomes an IOException caught
        // below.
        val uri = helper.findUri(context, filePath, true)
          ?: throw IOException("Could not find $filePath")
        descriptor = context.contentResolver.openFileDescriptor(uri, "r")!!
        val vfs = Os.fstatvfs(descriptor.fileDescriptor)
        // Free space is available blocks times fragment size, e.g. 1000 blocks of 4096 bytes gives
        // 4,096,000.
        availableBytes = vfs.f_bavail * vfs.f_frsize
      } catch (e: Throwable) {
        error = e
        h_2.l()
        availableBytes = -1L
      } finally {
        try {
          // A failure while closing is not stored in error, so it cannot replace the reason
          // reported below.
          descriptor?.close()
        } catch (e: Throwable) {
          h_2.f()
        }
      }
    }
    if (availableBytes < 0L) {
      // Throws the most recent stored failure, or a generic IOException if none was stored.
      throw error ?: IOException("Could not get free space")
    }
    return availableBytes
  }

  /**
   * Builds a new SafFileHelper on the application context; when it is not equal to the current
   * delegate, the old one is reset before being replaced.
   */
  fun initDelegate() {
    // A pending entry is never of the expected type
    val iterator = SafStorageHelper.pending.iterator()
    if (iterator.hasNext()) {
      iterator.next()
      throw ClassCastException()
    }
    val con = context.applicationContext
    val storage = SafFileHelper(con)
    if (storage != delegate) {
      delegate?.reset()
    }
    delegate = storage
  }

  /**
   * Both arguments are ignored; the helper is always built from this manager's own context.
   */
  override fun initWithStorage(context: Context, storagePath: String) {
    initDelegate()
  }


  override fun requestAccess(
    activity: FragmentActivity,
    initialPath: String?,
    theme: Int?,
    skip: Boolean,
    callback: ((String) -> Unit)?
  ) {
    getDelegate().requestAccess(activity, initialPath, theme, skip, callback)
  }

  override fun resolveState(context: Context, path: String): SafRequest =
    getDelegate().resolveState(context, path)

  override fun pathExists(filePath: String) =
    getDelegate().pathExists(filePath)

  /**
   * Single gate for all delegated calls; fails fast instead of returning null.
   */
  fun getDelegate(): SafFileAccess = this.delegate
    ?: throw IllegalStateException("You need to initialize SAM first. Call 'initWith' or 'initWithPermissionRequest' to init.")

  override fun hasSafAccess(context: Context, filePath: String): Boolean = getDelegate().hasSafAccess(context, filePath)

  companion object {
    /** The app's one storage helper (the same as SafStorageHelper.getInstance). */
    @JvmStatic
    fun getInstance(context: Context): SafFileAccess = SafStorageHelper.getInstance(context)
  }
}
