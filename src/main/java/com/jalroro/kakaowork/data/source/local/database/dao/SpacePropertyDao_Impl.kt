/*
 * Stores and reads the per-space settings row of the space_property table through Room, mapping 47
 * columns to the fields of SpacePropertyEntity. Writes go through two adapters built once in init:
 * an insert that skips a row the database rejects on conflict, and an update that finds its row by
 * space_id. Both bind the entity by position in one fixed column order. Reads come in two forms, a
 * one-shot suspend lookup and a Flow that re-runs the query whenever the table changes. Both
 * decode the cursor the same way: booleans from integers, list columns through
 * NeroDatabaseConverter, and nullable text through explicit NULL checks. A column that is added or
 * renamed must change in all four places (insert SQL and binding, update SQL and binding, and both
 * readers), or names and positions drift apart.
 */
package com.jalroro.kakaowork.data.source.local.database.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.jalroro.kakaowork.data.source.local.database.NeroDatabaseConverter
import com.jalroro.kakaowork.data.source.local.database.entity.SpacePropertyEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The class hands the shared RoomDatabase to the SpacePropertyDao base and keeps its own reference
 * for transactions and cursors. The suppressions silence unchecked-cast, deprecation and
 * redundancy warnings across the mapping code in this class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class SpacePropertyDao_Impl(
  __db: RoomDatabase,
) : SpacePropertyDao(__db) {
  /**
   * This is the same database passed to the base class. Every method here opens its transaction or
   * cursor on it, and both adapters compile their statements against it.
   */
  private val __db: RoomDatabase

  /**
   * This converter instance is used only for not_downloadable_space_ids, turning a List<Long> into
   * a String and back. The three string-list columns instead call fromStringList and toStringList
   * on NeroDatabaseConverter itself, not on this instance.
   */
  private val __neroDatabaseConverter: NeroDatabaseConverter =
      NeroDatabaseConverter()

  /**
   * It is built once in init and reused by every insert() call. It supplies the INSERT text and
   * the per-entity binding, and it compiles the statement against __db.
   */
  private val __insertionAdapterOfSpacePropertyEntity:
      EntityInsertionAdapter<SpacePropertyEntity>

  /**
   * It is built once in init and used by update(). Each handle call runs one UPDATE whose WHERE
   * clause takes the entity's own spaceId.
   */
  private val __updateAdapterOfSpacePropertyEntity:
      EntityDeletionOrUpdateAdapter<SpacePropertyEntity>

  /**
   * Both adapters are assigned here because each anonymous object needs the constructor's
   * database. Their bind bodies read __neroDatabaseConverter, which is already set because Kotlin
   * runs property initialisers and init blocks in source order. Moving the converter field below
   * this block would leave it unset if an adapter were ever used during construction.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfSpacePropertyEntity = object :
        EntityInsertionAdapter<SpacePropertyEntity>(__db) {
      // OR IGNORE makes SQLite skip a row that would break a constraint, such as a uniqueness
      // constraint on the table, instead of raising an error. The row already stored stays as it
      // was, so changing an existing space's settings needs update(), not insert(). The text names
      // 47 columns with 47 placeholders, and the 1-based positions in bind follow this list
      // exactly.
      override fun createQuery(): String =
          "INSERT OR IGNORE INTO `space_property` (`space_id`,`watermark_mobile`,`watermark_chatroom`,`watermark_avatar`,`watermark_attachment`,`auto_lock`,`prevent_file_download`,`security_viewer`,`security_viewer_file_type_allowlist`,`message_retention_period`,`file_retention_period`,`ads`,`workengine_schedule`,`external_schedule`,`message_length_limits`,`message_revocable_in`,`backup`,`prevent_file_upload_grid`,`prevent_file_upload_external`,`prevent_file_upload`,`restrict_file_type`,`restrict_file_type_allowlist`,`mobile_max_upload_size`,`image_max_upload_size`,`video_max_upload_size`,`space_plan`,`dlp_android`,`external_conversations_activated`,`translation`,`user_invitation_enable`,`mdm_activate`,`vaccine_activate`,`work_status_enable`,`custom_work_status_enable`,`secret_conversation_enable`,`secret_conversation_first`,`removable_conversation_types`,`switch_secret_conversation`,`allow_change_conversation_only_host`,`leave_conversation_quietly_enable`,`workboard_tab_enable`,`workboard_tab_url`,`marketing_banner_enable`,`agit_enable`,`not_downloadable_space_ids`,`file_upload_mode`,`kwchatbot_enable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // This binds all 47 placeholders in the column order of the INSERT text: position N is the
      // Nth column name there. Inserting a column in the middle of the list shifts every later
      // index, so the SQL text and these calls must change together.
      override fun bind(statement: SupportSQLiteStatement, `entity`: SpacePropertyEntity) {
        // Position 1 is space_id. The value is bound as-is, with no check that it is positive or
        // not already in use.
        statement.bindLong(1, entity.spaceId)
        // Booleans are stored as 1 or 0 in integer columns, and the readers turn them back with !=
        // 0. For example, enableWaterMark set to true binds 1 into watermark_mobile at position 2.
        // Property and column names differ throughout, so matching goes by position, not by name.
        val _tmp: Int = if (entity.enableWaterMark) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.showConvoWatermark) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.showProfileWatermark) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.showAttachmentWatermark) 1 else 0
        statement.bindLong(5, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.enableAutoLock) 1 else 0
        statement.bindLong(6, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.preventFileDownload) 1 else 0
        statement.bindLong(7, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.enableSecurityViewer) 1 else 0
        statement.bindLong(8, _tmp_6.toLong())
        // Each string-list field is encoded into one string by the converter's static helper. When
        // the helper returns null, the column gets SQL NULL through bindNull, because bindString
        // is only ever called with a non-null value. The same pattern repeats for positions 22 and
        // 37.
        val _tmp_7: String? = NeroDatabaseConverter.fromStringList(entity.securityViewerAllowedExtensions)
        if (_tmp_7 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_7)
        }
        // Both retention periods are Long fields, counted in minutes according to their names, and
        // are bound unchanged at positions 10 and 11. No range check is applied, so zero or
        // negative values are stored as given.
        statement.bindLong(10, entity.messageRetentionPeriodInMinutes)
        statement.bindLong(11, entity.fileRetentionPeriodInMinutes)
        val _tmp_8: Int = if (entity.showAdvertisement) 1 else 0
        statement.bindLong(12, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.enableWorkSchedule) 1 else 0
        statement.bindLong(13, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.enableExternalWorkSchedule) 1 else 0
        statement.bindLong(14, _tmp_10.toLong())
        // maximumMessageLength and messageRevocableTimeInMinutes are Int fields widened to Long
        // for binding. The readers narrow them back with getInt, and because every written value
        // started as an Int, the round trip loses nothing.
        statement.bindLong(15, entity.maximumMessageLength.toLong())
        statement.bindLong(16, entity.messageRevocableTimeInMinutes.toLong())
        // enableExportSpaceKey is stored in the column named backup at position 17. This is one of
        // several fields whose column name bears no resemblance to the property, so a search by
        // property name will not find the column.
        val _tmp_11: Int = if (entity.enableExportSpaceKey) 1 else 0
        statement.bindLong(17, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.preventGridUpload) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.preventExternalUpload) 1 else 0
        statement.bindLong(19, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.preventFileUpload) 1 else 0
        statement.bindLong(20, _tmp_14.toLong())
        val _tmp_15: Int = if (entity.enableUploadExtensionRestriction) 1 else 0
        statement.bindLong(21, _tmp_15.toLong())
        val _tmp_16: String? = NeroDatabaseConverter.fromStringList(entity.fileUploadAllowedExtensions)
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmp_16)
        }
        // The three upload limits are Long byte counts, bound directly to mobile_max_upload_size,
        // image_max_upload_size and video_max_upload_size at positions 23 to 25.
        statement.bindLong(23, entity.maxUploadSizeInBytes)
        statement.bindLong(24, entity.maxUploadImageSizeInBytes)
        statement.bindLong(25, entity.maxUploadVideoSizeInBytes)
        // Nullable text fields get bindNull when absent. The readers apply !! to spacePlan, dlp
        // and fileUploadMode. A row written here with any of those three as null is stored without
        // complaint, but reading it back throws NullPointerException.
        if (entity.spacePlan == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, entity.spacePlan)
        }
        if (entity.dlp == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, entity.dlp)
        }
        val _tmp_17: Int = if (entity.enableExternalConversation) 1 else 0
        statement.bindLong(28, _tmp_17.toLong())
        val _tmp_18: Int = if (entity.enableTranslation) 1 else 0
        statement.bindLong(29, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.enableUserInvitationByAdmin) 1 else 0
        statement.bindLong(30, _tmp_19.toLong())
        val _tmp_20: Int = if (entity.enableMdm) 1 else 0
        statement.bindLong(31, _tmp_20.toLong())
        val _tmp_21: Int = if (entity.enableVaccine) 1 else 0
        statement.bindLong(32, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.enableWorkStatus) 1 else 0
        statement.bindLong(33, _tmp_22.toLong())
        val _tmp_23: Int = if (entity.enableCustomWorkStatus) 1 else 0
        statement.bindLong(34, _tmp_23.toLong())
        val _tmp_24: Int = if (entity.enableSecretConversation) 1 else 0
        statement.bindLong(35, _tmp_24.toLong())
        val _tmp_25: Int = if (entity.secretConversationFirst) 1 else 0
        statement.bindLong(36, _tmp_25.toLong())
        val _tmp_26: String? = NeroDatabaseConverter.fromStringList(entity.removableConversationTypes)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        val _tmp_27: Int = if (entity.switchSecretConversation) 1 else 0
        statement.bindLong(38, _tmp_27.toLong())
        val _tmp_28: Int = if (entity.allowChangeConversationOnlyHost) 1 else 0
        statement.bindLong(39, _tmp_28.toLong())
        val _tmp_29: Int = if (entity.enableLeaveConversationQuietly) 1 else 0
        statement.bindLong(40, _tmp_29.toLong())
        val _tmp_30: Int = if (entity.enableWorkboard) 1 else 0
        statement.bindLong(41, _tmp_30.toLong())
        if (entity.workboardUrl == null) {
          statement.bindNull(42)
        } else {
          statement.bindString(42, entity.workboardUrl)
        }
        val _tmp_31: Int = if (entity.enableMarketingBanner) 1 else 0
        statement.bindLong(43, _tmp_31.toLong())
        val _tmp_32: Int = if (entity.agitEnable) 1 else 0
        statement.bindLong(44, _tmp_32.toLong())
        // not_downloadable_space_ids is the only converted column bound with bindString and no
        // null branch. It is encoded through the converter instance's fromLongList rather than the
        // static helpers the other list columns use.
        statement.bindString(45, __neroDatabaseConverter.fromLongList(entity.notDownloadableSpaceIds))
        if (entity.fileUploadMode == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, entity.fileUploadMode)
        }
        // Position 47, kwchatbot_enable, is the last placeholder. Any new column must be appended
        // to both the column list and the VALUES list, and then bound at position 48.
        val _tmp_33: Int = if (entity.enableKwchatbotEnable) 1 else 0
        statement.bindLong(47, _tmp_33.toLong())
      }
    }
    this.__updateAdapterOfSpacePropertyEntity = object :
        EntityDeletionOrUpdateAdapter<SpacePropertyEntity>(__db) {
      // The statement rewrites every column, space_id included, and matches the row with WHERE
      // space_id = ?, bound at position 48. Positions 1 and 48 both take entity.spaceId, so the
      // key never changes through this path. If no row has that id, nothing is written and no
      // error is raised.
      override fun createQuery(): String =
          "UPDATE `space_property` SET `space_id` = ?,`watermark_mobile` = ?,`watermark_chatroom` = ?,`watermark_avatar` = ?,`watermark_attachment` = ?,`auto_lock` = ?,`prevent_file_download` = ?,`security_viewer` = ?,`security_viewer_file_type_allowlist` = ?,`message_retention_period` = ?,`file_retention_period` = ?,`ads` = ?,`workengine_schedule` = ?,`external_schedule` = ?,`message_length_limits` = ?,`message_revocable_in` = ?,`backup` = ?,`prevent_file_upload_grid` = ?,`prevent_file_upload_external` = ?,`prevent_file_upload` = ?,`restrict_file_type` = ?,`restrict_file_type_allowlist` = ?,`mobile_max_upload_size` = ?,`image_max_upload_size` = ?,`video_max_upload_size` = ?,`space_plan` = ?,`dlp_android` = ?,`external_conversations_activated` = ?,`translation` = ?,`user_invitation_enable` = ?,`mdm_activate` = ?,`vaccine_activate` = ?,`work_status_enable` = ?,`custom_work_status_enable` = ?,`secret_conversation_enable` = ?,`secret_conversation_first` = ?,`removable_conversation_types` = ?,`switch_secret_conversation` = ?,`allow_change_conversation_only_host` = ?,`leave_conversation_quietly_enable` = ?,`workboard_tab_enable` = ?,`workboard_tab_url` = ?,`marketing_banner_enable` = ?,`agit_enable` = ?,`not_downloadable_space_ids` = ?,`file_upload_mode` = ?,`kwchatbot_enable` = ? WHERE `space_id` = ?"

      // Positions 1 to 47 are bound exactly as in the insert adapter's bind, value for value. Edit
      // the two together, or inserted and updated rows will store the same field in different
      // columns.
      override fun bind(statement: SupportSQLiteStatement, `entity`: SpacePropertyEntity) {
        statement.bindLong(1, entity.spaceId)
        val _tmp: Int = if (entity.enableWaterMark) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.showConvoWatermark) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.showProfileWatermark) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.showAttachmentWatermark) 1 else 0
        statement.bindLong(5, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.enableAutoLock) 1 else 0
        statement.bindLong(6, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.preventFileDownload) 1 else 0
        statement.bindLong(7, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.enableSecurityViewer) 1 else 0
        statement.bindLong(8, _tmp_6.toLong())
        // The list encoding and NULL handling match the insert binding. A null from the converter
        // clears the stored list to NULL on update rather than keeping the old value.
        val _tmp_7: String? = NeroDatabaseConverter.fromStringList(entity.securityViewerAllowedExtensions)
        if (_tmp_7 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_7)
        }
        statement.bindLong(10, entity.messageRetentionPeriodInMinutes)
        statement.bindLong(11, entity.fileRetentionPeriodInMinutes)
        val _tmp_8: Int = if (entity.showAdvertisement) 1 else 0
        statement.bindLong(12, _tmp_8.toLong())
        val _tmp_9: Int = if (entity.enableWorkSchedule) 1 else 0
        statement.bindLong(13, _tmp_9.toLong())
        val _tmp_10: Int = if (entity.enableExternalWorkSchedule) 1 else 0
        statement.bindLong(14, _tmp_10.toLong())
        statement.bindLong(15, entity.maximumMessageLength.toLong())
        statement.bindLong(16, entity.messageRevocableTimeInMinutes.toLong())
        val _tmp_11: Int = if (entity.enableExportSpaceKey) 1 else 0
        statement.bindLong(17, _tmp_11.toLong())
        val _tmp_12: Int = if (entity.preventGridUpload) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        val _tmp_13: Int = if (entity.preventExternalUpload) 1 else 0
        statement.bindLong(19, _tmp_13.toLong())
        val _tmp_14: Int = if (entity.preventFileUpload) 1 else 0
        statement.bindLong(20, _tmp_14.toLong())
        val _tmp_15: Int = if (entity.enableUploadExtensionRestriction) 1 else 0
        statement.bindLong(21, _tmp_15.toLong())
        val _tmp_16: String? = NeroDatabaseConverter.fromStringList(entity.fileUploadAllowedExtensions)
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmp_16)
        }
        statement.bindLong(23, entity.maxUploadSizeInBytes)
        statement.bindLong(24, entity.maxUploadImageSizeInBytes)
        statement.bindLong(25, entity.maxUploadVideoSizeInBytes)
        // Null text here overwrites whatever was stored before, because UPDATE sets every column.
        // No field is left unchanged when the entity carries null for it.
        if (entity.spacePlan == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, entity.spacePlan)
        }
        if (entity.dlp == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, entity.dlp)
        }
        val _tmp_17: Int = if (entity.enableExternalConversation) 1 else 0
        statement.bindLong(28, _tmp_17.toLong())
        val _tmp_18: Int = if (entity.enableTranslation) 1 else 0
        statement.bindLong(29, _tmp_18.toLong())
        val _tmp_19: Int = if (entity.enableUserInvitationByAdmin) 1 else 0
        statement.bindLong(30, _tmp_19.toLong())
        val _tmp_20: Int = if (entity.enableMdm) 1 else 0
        statement.bindLong(31, _tmp_20.toLong())
        val _tmp_21: Int = if (entity.enableVaccine) 1 else 0
        statement.bindLong(32, _tmp_21.toLong())
        val _tmp_22: Int = if (entity.enableWorkStatus) 1 else 0
        statement.bindLong(33, _tmp_22.toLong())
        val _tmp_23: Int = if (entity.enableCustomWorkStatus) 1 else 0
        statement.bindLong(34, _tmp_23.toLong())
        val _tmp_24: Int = if (entity.enableSecretConversation) 1 else 0
        statement.bindLong(35, _tmp_24.toLong())
        val _tmp_25: Int = if (entity.secretConversationFirst) 1 else 0
        statement.bindLong(36, _tmp_25.toLong())
        val _tmp_26: String? = NeroDatabaseConverter.fromStringList(entity.removableConversationTypes)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        val _tmp_27: Int = if (entity.switchSecretConversation) 1 else 0
        statement.bindLong(38, _tmp_27.toLong())
        val _tmp_28: Int = if (entity.allowChangeConversationOnlyHost) 1 else 0
        statement.bindLong(39, _tmp_28.toLong())
        val _tmp_29: Int = if (entity.enableLeaveConversationQuietly) 1 else 0
        statement.bindLong(40, _tmp_29.toLong())
        val _tmp_30: Int = if (entity.enableWorkboard) 1 else 0
        statement.bindLong(41, _tmp_30.toLong())
        if (entity.workboardUrl == null) {
          statement.bindNull(42)
        } else {
          statement.bindString(42, entity.workboardUrl)
        }
        val _tmp_31: Int = if (entity.enableMarketingBanner) 1 else 0
        statement.bindLong(43, _tmp_31.toLong())
        val _tmp_32: Int = if (entity.agitEnable) 1 else 0
        statement.bindLong(44, _tmp_32.toLong())
        // This uses the converter instance, as in the insert binding, and always binds a string to
        // not_downloadable_space_ids.
        statement.bindString(45, __neroDatabaseConverter.fromLongList(entity.notDownloadableSpaceIds))
        if (entity.fileUploadMode == null) {
          statement.bindNull(46)
        } else {
          statement.bindString(46, entity.fileUploadMode)
        }
        val _tmp_33: Int = if (entity.enableKwchatbotEnable) 1 else 0
        statement.bindLong(47, _tmp_33.toLong())
        // Parameter 48 feeds WHERE space_id = ?. For example, an entity with spaceId 42 runs
        // UPDATE space_property SET space_id = 42, ... WHERE space_id = 42, touching only that
        // row.
        statement.bindLong(48, entity.spaceId)
      }
    }
  }

  /**
   * This is a blocking insert of one entity inside its own transaction, returning the row id from
   * insertAndReturnId. When OR IGNORE skips the row, Android's statement insert reports -1, which
   * tells a caller that nothing new was stored and the old row is unchanged.
   */
  public override fun insert(entity: SpacePropertyEntity): Long {
    // This throws IllegalStateException when called from a coroutine context inherited from a
    // suspending Room transaction that this thread does not hold. It must run before
    // beginTransaction so the check sees the caller's state.
    __db.assertNotSuspendingTransaction()
    // Room's beginTransaction also refuses the main thread unless the database allows main-thread
    // queries. The transaction wraps a single statement, so its only effect is all-or-nothing
    // handling of that insert.
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfSpacePropertyEntity.insertAndReturnId(entity)
      // This must come after the insert and before endTransaction. Without it, endTransaction
      // rolls the insert back even though an id was already computed. If insertAndReturnId throws,
      // this line is skipped and nothing is committed.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * This is a blocking update of one entity in its own transaction. The count of changed rows that
   * handle reports is discarded, so the caller cannot tell whether any row matched the spaceId.
   */
  public override fun update(entity: SpacePropertyEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle binds the entity through the update adapter and executes the UPDATE once.
      __updateAdapterOfSpacePropertyEntity.handle(entity)
      // This is reached only when handle did not throw. Otherwise the finally block ends the
      // transaction without success, and nothing is committed.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * One-shot suspend read of the row for spaceId. It returns the decoded entity, or null when no
   * row has that id.
   */
  public override suspend fun getSpaceProperty(spaceId: Long): SpacePropertyEntity? {
    // SELECT * ties decoding to column names rather than positions. The indices are looked up by
    // name inside call, so the column order in the table does not matter, but the names must match
    // the strings used there.
    val _sql: String = "SELECT * FROM space_property WHERE space_id = ?"
    // acquire takes a pooled query object sized for one argument. It goes back to the pool through
    // release() in the finally block, so it must not be touched once call has returned.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Index 1 is the only placeholder in the SQL, bound to the requested spaceId.
    _statement.bindLong(_argIndex, spaceId)
    // The signal is handed to CoroutinesRoom.execute together with the callable. The false
    // argument means no transaction is opened around the read, and execute runs call off the
    // caller's thread.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<SpacePropertyEntity?> {
      public override fun call(): SpacePropertyEntity? {
        // query runs the statement on __db. The false argument asks Room not to copy the cursor
        // into memory first, so rows are read straight from the open cursor.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // All 47 column indices are resolved before moveToFirst. A missing or renamed column
          // therefore throws IllegalArgumentException even when the query matched no rows.
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfEnableWaterMark: Int = getColumnIndexOrThrow(_cursor, "watermark_mobile")
          val _cursorIndexOfShowConvoWatermark: Int = getColumnIndexOrThrow(_cursor, "watermark_chatroom")
          val _cursorIndexOfShowProfileWatermark: Int = getColumnIndexOrThrow(_cursor, "watermark_avatar")
          val _cursorIndexOfShowAttachmentWatermark: Int = getColumnIndexOrThrow(_cursor, "watermark_attachment")
          val _cursorIndexOfEnableAutoLock: Int = getColumnIndexOrThrow(_cursor, "auto_lock")
          val _cursorIndexOfPreventFileDownload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_download")
          val _cursorIndexOfEnableSecurityViewer: Int = getColumnIndexOrThrow(_cursor, "security_viewer")
          val _cursorIndexOfSecurityViewerAllowedExtensions: Int = getColumnIndexOrThrow(_cursor, "security_viewer_file_type_allowlist")
          val _cursorIndexOfMessageRetentionPeriodInMinutes: Int = getColumnIndexOrThrow(_cursor, "message_retention_period")
          val _cursorIndexOfFileRetentionPeriodInMinutes: Int = getColumnIndexOrThrow(_cursor, "file_retention_period")
          val _cursorIndexOfShowAdvertisement: Int = getColumnIndexOrThrow(_cursor, "ads")
          val _cursorIndexOfEnableWorkSchedule: Int = getColumnIndexOrThrow(_cursor, "workengine_schedule")
          val _cursorIndexOfEnableExternalWorkSchedule: Int = getColumnIndexOrThrow(_cursor, "external_schedule")
          val _cursorIndexOfMaximumMessageLength: Int = getColumnIndexOrThrow(_cursor, "message_length_limits")
          val _cursorIndexOfMessageRevocableTimeInMinutes: Int = getColumnIndexOrThrow(_cursor, "message_revocable_in")
          val _cursorIndexOfEnableExportSpaceKey: Int = getColumnIndexOrThrow(_cursor, "backup")
          val _cursorIndexOfPreventGridUpload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_upload_grid")
          val _cursorIndexOfPreventExternalUpload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_upload_external")
          val _cursorIndexOfPreventFileUpload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_upload")
          val _cursorIndexOfEnableUploadExtensionRestriction: Int = getColumnIndexOrThrow(_cursor, "restrict_file_type")
          val _cursorIndexOfFileUploadAllowedExtensions: Int = getColumnIndexOrThrow(_cursor, "restrict_file_type_allowlist")
          val _cursorIndexOfMaxUploadSizeInBytes: Int = getColumnIndexOrThrow(_cursor, "mobile_max_upload_size")
          val _cursorIndexOfMaxUploadImageSizeInBytes: Int = getColumnIndexOrThrow(_cursor, "image_max_upload_size")
          val _cursorIndexOfMaxUploadVideoSizeInBytes: Int = getColumnIndexOrThrow(_cursor, "video_max_upload_size")
          val _cursorIndexOfSpacePlan: Int = getColumnIndexOrThrow(_cursor, "space_plan")
          val _cursorIndexOfDlp: Int = getColumnIndexOrThrow(_cursor, "dlp_android")
          val _cursorIndexOfEnableExternalConversation: Int = getColumnIndexOrThrow(_cursor, "external_conversations_activated")
          val _cursorIndexOfEnableTranslation: Int = getColumnIndexOrThrow(_cursor, "translation")
          val _cursorIndexOfEnableUserInvitationByAdmin: Int = getColumnIndexOrThrow(_cursor, "user_invitation_enable")
          val _cursorIndexOfEnableMdm: Int = getColumnIndexOrThrow(_cursor, "mdm_activate")
          val _cursorIndexOfEnableVaccine: Int = getColumnIndexOrThrow(_cursor, "vaccine_activate")
          val _cursorIndexOfEnableWorkStatus: Int = getColumnIndexOrThrow(_cursor, "work_status_enable")
          val _cursorIndexOfEnableCustomWorkStatus: Int = getColumnIndexOrThrow(_cursor, "custom_work_status_enable")
          val _cursorIndexOfEnableSecretConversation: Int = getColumnIndexOrThrow(_cursor, "secret_conversation_enable")
          val _cursorIndexOfSecretConversationFirst: Int = getColumnIndexOrThrow(_cursor, "secret_conversation_first")
          val _cursorIndexOfRemovableConversationTypes: Int = getColumnIndexOrThrow(_cursor, "removable_conversation_types")
          val _cursorIndexOfSwitchSecretConversation: Int = getColumnIndexOrThrow(_cursor, "switch_secret_conversation")
          val _cursorIndexOfAllowChangeConversationOnlyHost: Int = getColumnIndexOrThrow(_cursor, "allow_change_conversation_only_host")
          val _cursorIndexOfEnableLeaveConversationQuietly: Int = getColumnIndexOrThrow(_cursor, "leave_conversation_quietly_enable")
          val _cursorIndexOfEnableWorkboard: Int = getColumnIndexOrThrow(_cursor, "workboard_tab_enable")
          val _cursorIndexOfWorkboardUrl: Int = getColumnIndexOrThrow(_cursor, "workboard_tab_url")
          val _cursorIndexOfEnableMarketingBanner: Int = getColumnIndexOrThrow(_cursor, "marketing_banner_enable")
          val _cursorIndexOfAgitEnable: Int = getColumnIndexOrThrow(_cursor, "agit_enable")
          val _cursorIndexOfNotDownloadableSpaceIds: Int = getColumnIndexOrThrow(_cursor, "not_downloadable_space_ids")
          val _cursorIndexOfFileUploadMode: Int = getColumnIndexOrThrow(_cursor, "file_upload_mode")
          val _cursorIndexOfEnableKwchatbotEnable: Int = getColumnIndexOrThrow(_cursor, "kwchatbot_enable")
          // Only the first row is decoded. An empty cursor yields null, and any further rows
          // sharing the same space_id are ignored.
          val _result: SpacePropertyEntity?
          if (_cursor.moveToFirst()) {
            val _tmpSpaceId: Long
            _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            val _tmpEnableWaterMark: Boolean
            val _tmp: Int
            // Each integer flag becomes a Boolean with != 0, so any nonzero value reads as true.
            // For example, a stored 1 gives true, 0 gives false, and a stored 5 would also give
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfEnableWaterMark)
            _tmpEnableWaterMark = _tmp != 0
            val _tmpShowConvoWatermark: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowConvoWatermark)
            _tmpShowConvoWatermark = _tmp_1 != 0
            val _tmpShowProfileWatermark: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowProfileWatermark)
            _tmpShowProfileWatermark = _tmp_2 != 0
            val _tmpShowAttachmentWatermark: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowAttachmentWatermark)
            _tmpShowAttachmentWatermark = _tmp_3 != 0
            val _tmpEnableAutoLock: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfEnableAutoLock)
            _tmpEnableAutoLock = _tmp_4 != 0
            val _tmpPreventFileDownload: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfPreventFileDownload)
            _tmpPreventFileDownload = _tmp_5 != 0
            val _tmpEnableSecurityViewer: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnableSecurityViewer)
            _tmpEnableSecurityViewer = _tmp_6 != 0
            val _tmpSecurityViewerAllowedExtensions: String?
            if (_cursor.isNull(_cursorIndexOfSecurityViewerAllowedExtensions)) {
              _tmpSecurityViewerAllowedExtensions = null
            } else {
              _tmpSecurityViewerAllowedExtensions = _cursor.getString(_cursorIndexOfSecurityViewerAllowedExtensions)
            }
            val _tmpSecurityViewerAllowedExtensions_1: List<String>
            // toStringList is declared here to return a non-null List<String>, so the entity field
            // is never null even when the column is NULL. Which list a NULL turns into is decided
            // inside the converter.
            _tmpSecurityViewerAllowedExtensions_1 = NeroDatabaseConverter.toStringList(_tmpSecurityViewerAllowedExtensions)
            val _tmpMessageRetentionPeriodInMinutes: Long
            _tmpMessageRetentionPeriodInMinutes = _cursor.getLong(_cursorIndexOfMessageRetentionPeriodInMinutes)
            val _tmpFileRetentionPeriodInMinutes: Long
            _tmpFileRetentionPeriodInMinutes = _cursor.getLong(_cursorIndexOfFileRetentionPeriodInMinutes)
            val _tmpShowAdvertisement: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowAdvertisement)
            _tmpShowAdvertisement = _tmp_7 != 0
            val _tmpEnableWorkSchedule: Boolean
            val _tmp_8: Int
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableWorkSchedule)
            _tmpEnableWorkSchedule = _tmp_8 != 0
            val _tmpEnableExternalWorkSchedule: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfEnableExternalWorkSchedule)
            _tmpEnableExternalWorkSchedule = _tmp_9 != 0
            val _tmpMaximumMessageLength: Int
            // These two columns are read with getInt to match the Int fields they fill; they were
            // written as Longs widened from Int.
            _tmpMaximumMessageLength = _cursor.getInt(_cursorIndexOfMaximumMessageLength)
            val _tmpMessageRevocableTimeInMinutes: Int
            _tmpMessageRevocableTimeInMinutes = _cursor.getInt(_cursorIndexOfMessageRevocableTimeInMinutes)
            val _tmpEnableExportSpaceKey: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_cursorIndexOfEnableExportSpaceKey)
            _tmpEnableExportSpaceKey = _tmp_10 != 0
            val _tmpPreventGridUpload: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_cursorIndexOfPreventGridUpload)
            _tmpPreventGridUpload = _tmp_11 != 0
            val _tmpPreventExternalUpload: Boolean
            val _tmp_12: Int
            _tmp_12 = _cursor.getInt(_cursorIndexOfPreventExternalUpload)
            _tmpPreventExternalUpload = _tmp_12 != 0
            val _tmpPreventFileUpload: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_cursorIndexOfPreventFileUpload)
            _tmpPreventFileUpload = _tmp_13 != 0
            val _tmpEnableUploadExtensionRestriction: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_cursorIndexOfEnableUploadExtensionRestriction)
            _tmpEnableUploadExtensionRestriction = _tmp_14 != 0
            val _tmpFileUploadAllowedExtensions: String?
            if (_cursor.isNull(_cursorIndexOfFileUploadAllowedExtensions)) {
              _tmpFileUploadAllowedExtensions = null
            } else {
              _tmpFileUploadAllowedExtensions = _cursor.getString(_cursorIndexOfFileUploadAllowedExtensions)
            }
            val _tmpFileUploadAllowedExtensions_1: List<String>
            _tmpFileUploadAllowedExtensions_1 = NeroDatabaseConverter.toStringList(_tmpFileUploadAllowedExtensions)
            // The three byte limits are read as Long, the same width they were bound with.
            val _tmpMaxUploadSizeInBytes: Long
            _tmpMaxUploadSizeInBytes = _cursor.getLong(_cursorIndexOfMaxUploadSizeInBytes)
            val _tmpMaxUploadImageSizeInBytes: Long
            _tmpMaxUploadImageSizeInBytes = _cursor.getLong(_cursorIndexOfMaxUploadImageSizeInBytes)
            val _tmpMaxUploadVideoSizeInBytes: Long
            _tmpMaxUploadVideoSizeInBytes = _cursor.getLong(_cursorIndexOfMaxUploadVideoSizeInBytes)
            // spacePlan and dlp keep a null here. The constructor call below applies !! to them.
            val _tmpSpacePlan: String?
            if (_cursor.isNull(_cursorIndexOfSpacePlan)) {
              _tmpSpacePlan = null
            } else {
              _tmpSpacePlan = _cursor.getString(_cursorIndexOfSpacePlan)
            }
            val _tmpDlp: String?
            if (_cursor.isNull(_cursorIndexOfDlp)) {
              _tmpDlp = null
            } else {
              _tmpDlp = _cursor.getString(_cursorIndexOfDlp)
            }
            val _tmpEnableExternalConversation: Boolean
            val _tmp_15: Int
            _tmp_15 = _cursor.getInt(_cursorIndexOfEnableExternalConversation)
            _tmpEnableExternalConversation = _tmp_15 != 0
            val _tmpEnableTranslation: Boolean
            val _tmp_16: Int
            _tmp_16 = _cursor.getInt(_cursorIndexOfEnableTranslation)
            _tmpEnableTranslation = _tmp_16 != 0
            val _tmpEnableUserInvitationByAdmin: Boolean
            val _tmp_17: Int
            _tmp_17 = _cursor.getInt(_cursorIndexOfEnableUserInvitationByAdmin)
            _tmpEnableUserInvitationByAdmin = _tmp_17 != 0
            val _tmpEnableMdm: Boolean
            val _tmp_18: Int
            _tmp_18 = _cursor.getInt(_cursorIndexOfEnableMdm)
            _tmpEnableMdm = _tmp_18 != 0
            val _tmpEnableVaccine: Boolean
            val _tmp_19: Int
            _tmp_19 = _cursor.getInt(_cursorIndexOfEnableVaccine)
            _tmpEnableVaccine = _tmp_19 != 0
            val _tmpEnableWorkStatus: Boolean
            val _tmp_20: Int
            _tmp_20 = _cursor.getInt(_cursorIndexOfEnableWorkStatus)
            _tmpEnableWorkStatus = _tmp_20 != 0
            val _tmpEnableCustomWorkStatus: Boolean
            val _tmp_21: Int
            _tmp_21 = _cursor.getInt(_cursorIndexOfEnableCustomWorkStatus)
            _tmpEnableCustomWorkStatus = _tmp_21 != 0
            val _tmpEnableSecretConversation: Boolean
            val _tmp_22: Int
            _tmp_22 = _cursor.getInt(_cursorIndexOfEnableSecretConversation)
            _tmpEnableSecretConversation = _tmp_22 != 0
            val _tmpSecretConversationFirst: Boolean
            val _tmp_23: Int
            _tmp_23 = _cursor.getInt(_cursorIndexOfSecretConversationFirst)
            _tmpSecretConversationFirst = _tmp_23 != 0
            val _tmpRemovableConversationTypes: String?
            if (_cursor.isNull(_cursorIndexOfRemovableConversationTypes)) {
              _tmpRemovableConversationTypes = null
            } else {
              _tmpRemovableConversationTypes = _cursor.getString(_cursorIndexOfRemovableConversationTypes)
            }
            val _tmpRemovableConversationTypes_1: List<String>
            _tmpRemovableConversationTypes_1 = NeroDatabaseConverter.toStringList(_tmpRemovableConversationTypes)
            val _tmpSwitchSecretConversation: Boolean
            val _tmp_24: Int
            _tmp_24 = _cursor.getInt(_cursorIndexOfSwitchSecretConversation)
            _tmpSwitchSecretConversation = _tmp_24 != 0
            val _tmpAllowChangeConversationOnlyHost: Boolean
            val _tmp_25: Int
            _tmp_25 = _cursor.getInt(_cursorIndexOfAllowChangeConversationOnlyHost)
            _tmpAllowChangeConversationOnlyHost = _tmp_25 != 0
            val _tmpEnableLeaveConversationQuietly: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfEnableLeaveConversationQuietly)
            _tmpEnableLeaveConversationQuietly = _tmp_26 != 0
            val _tmpEnableWorkboard: Boolean
            val _tmp_27: Int
            _tmp_27 = _cursor.getInt(_cursorIndexOfEnableWorkboard)
            _tmpEnableWorkboard = _tmp_27 != 0
            val _tmpWorkboardUrl: String?
            if (_cursor.isNull(_cursorIndexOfWorkboardUrl)) {
              _tmpWorkboardUrl = null
            } else {
              _tmpWorkboardUrl = _cursor.getString(_cursorIndexOfWorkboardUrl)
            }
            val _tmpEnableMarketingBanner: Boolean
            val _tmp_28: Int
            _tmp_28 = _cursor.getInt(_cursorIndexOfEnableMarketingBanner)
            _tmpEnableMarketingBanner = _tmp_28 != 0
            val _tmpAgitEnable: Boolean
            val _tmp_29: Int
            _tmp_29 = _cursor.getInt(_cursorIndexOfAgitEnable)
            _tmpAgitEnable = _tmp_29 != 0
            // This is the only converted column whose decoded type is nullable.
            val _tmpNotDownloadableSpaceIds: String?
            if (_cursor.isNull(_cursorIndexOfNotDownloadableSpaceIds)) {
              _tmpNotDownloadableSpaceIds = null
            } else {
              _tmpNotDownloadableSpaceIds = _cursor.getString(_cursorIndexOfNotDownloadableSpaceIds)
            }
            val _tmpNotDownloadableSpaceIds_1: List<Long>?
            _tmpNotDownloadableSpaceIds_1 = __neroDatabaseConverter.toLongList(_tmpNotDownloadableSpaceIds)
            val _tmpFileUploadMode: String?
            if (_cursor.isNull(_cursorIndexOfFileUploadMode)) {
              _tmpFileUploadMode = null
            } else {
              _tmpFileUploadMode = _cursor.getString(_cursorIndexOfFileUploadMode)
            }
            val _tmpEnableKwchatbotEnable: Boolean
            val _tmp_30: Int
            _tmp_30 = _cursor.getInt(_cursorIndexOfEnableKwchatbotEnable)
            _tmpEnableKwchatbotEnable = _tmp_30 != 0
            // spacePlan, dlp and fileUploadMode are passed with !!. A matched row whose
            // space_plan, dlp_android or file_upload_mode is NULL therefore throws
            // NullPointerException out of call instead of returning null. workboardUrl and
            // notDownloadableSpaceIds pass through as nullable.
            _result = SpacePropertyEntity(spaceId = _tmpSpaceId, enableWaterMark = _tmpEnableWaterMark,
                showConvoWatermark = _tmpShowConvoWatermark, showProfileWatermark =
                _tmpShowProfileWatermark, showAttachmentWatermark =
                _tmpShowAttachmentWatermark, enableAutoLock = _tmpEnableAutoLock,
                preventFileDownload = _tmpPreventFileDownload, enableSecurityViewer =
                _tmpEnableSecurityViewer, securityViewerAllowedExtensions =
                _tmpSecurityViewerAllowedExtensions_1, messageRetentionPeriodInMinutes =
                _tmpMessageRetentionPeriodInMinutes, fileRetentionPeriodInMinutes =
                _tmpFileRetentionPeriodInMinutes, showAdvertisement = _tmpShowAdvertisement,
                enableWorkSchedule = _tmpEnableWorkSchedule, enableExternalWorkSchedule =
                _tmpEnableExternalWorkSchedule, maximumMessageLength = _tmpMaximumMessageLength,
                messageRevocableTimeInMinutes = _tmpMessageRevocableTimeInMinutes,
                enableExportSpaceKey = _tmpEnableExportSpaceKey, preventGridUpload =
                _tmpPreventGridUpload, preventExternalUpload = _tmpPreventExternalUpload,
                preventFileUpload = _tmpPreventFileUpload, enableUploadExtensionRestriction =
                _tmpEnableUploadExtensionRestriction, fileUploadAllowedExtensions =
                _tmpFileUploadAllowedExtensions_1, maxUploadSizeInBytes =
                _tmpMaxUploadSizeInBytes, maxUploadImageSizeInBytes =
                _tmpMaxUploadImageSizeInBytes, maxUploadVideoSizeInBytes =
                _tmpMaxUploadVideoSizeInBytes, spacePlan = _tmpSpacePlan!!,
                dlp = _tmpDlp!!, enableExternalConversation = _tmpEnableExternalConversation,
                enableTranslation = _tmpEnableTranslation, enableUserInvitationByAdmin =
                _tmpEnableUserInvitationByAdmin, enableMdm = _tmpEnableMdm,
                enableVaccine = _tmpEnableVaccine, enableWorkStatus = _tmpEnableWorkStatus,
                enableCustomWorkStatus = _tmpEnableCustomWorkStatus, enableSecretConversation =
                _tmpEnableSecretConversation, secretConversationFirst =
                _tmpSecretConversationFirst, removableConversationTypes =
                _tmpRemovableConversationTypes_1, switchSecretConversation =
                _tmpSwitchSecretConversation, allowChangeConversationOnlyHost =
                _tmpAllowChangeConversationOnlyHost, enableLeaveConversationQuietly =
                _tmpEnableLeaveConversationQuietly, enableWorkboard = _tmpEnableWorkboard,
                workboardUrl = _tmpWorkboardUrl, enableMarketingBanner =
                _tmpEnableMarketingBanner, agitEnable = _tmpAgitEnable,
                notDownloadableSpaceIds = _tmpNotDownloadableSpaceIds_1, fileUploadMode =
                _tmpFileUploadMode!!, enableKwchatbotEnable = _tmpEnableKwchatbotEnable)
          } else {
            // No row matched, so the method reports null rather than throwing.
            _result = null
          }
          // The return value leaves through the finally block, which closes the cursor and
          // releases the statement on both the normal path and the exception path.
          return _result
        } finally {
          _cursor.close()
          // The statement is released after the cursor closes because it serves this one call
          // only. The Flow reader keeps its statement across runs instead.
          _statement.release()
        }
      }
    })
  }

  /**
   * This is the Flow form of getSpaceProperty. It runs the query when collected and again each
   * time Room reports a change to space_property, emitting the decoded row or null. Because the
   * whole table is watched, a write to any space's row re-runs this query for the given spaceId.
   */
  public override fun observeSpaceProperty(spaceId: Long): Flow<SpacePropertyEntity?> {
    val _sql: String = "SELECT * FROM space_property WHERE space_id = ?"
    // The statement is acquired once per returned Flow, not once per emission, and every re-run of
    // call reuses it with the same bound spaceId.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, spaceId)
    // The table list tells Room's invalidation tracker what to watch. If the query ever reads
    // another table, that table must be added here, or changes to it will not trigger a new
    // emission. The false argument again means no transaction around each read.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("space_property"), object : Callable<SpacePropertyEntity?>
        {
      public override fun call(): SpacePropertyEntity? {
        // Each run gets a fresh cursor, with the same maybeCopy setting as the one-shot read.
        // Decoding is identical to getSpaceProperty, so any mapping change must be made in both
        // readers.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indices are looked up again on every run because each run gets a new cursor. A missing
          // column makes every emission fail, not just the first.
          val _cursorIndexOfSpaceId: Int = getColumnIndexOrThrow(_cursor, "space_id")
          val _cursorIndexOfEnableWaterMark: Int = getColumnIndexOrThrow(_cursor, "watermark_mobile")
          val _cursorIndexOfShowConvoWatermark: Int = getColumnIndexOrThrow(_cursor, "watermark_chatroom")
          val _cursorIndexOfShowProfileWatermark: Int = getColumnIndexOrThrow(_cursor, "watermark_avatar")
          val _cursorIndexOfShowAttachmentWatermark: Int = getColumnIndexOrThrow(_cursor, "watermark_attachment")
          val _cursorIndexOfEnableAutoLock: Int = getColumnIndexOrThrow(_cursor, "auto_lock")
          val _cursorIndexOfPreventFileDownload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_download")
          val _cursorIndexOfEnableSecurityViewer: Int = getColumnIndexOrThrow(_cursor, "security_viewer")
          val _cursorIndexOfSecurityViewerAllowedExtensions: Int = getColumnIndexOrThrow(_cursor, "security_viewer_file_type_allowlist")
          val _cursorIndexOfMessageRetentionPeriodInMinutes: Int = getColumnIndexOrThrow(_cursor, "message_retention_period")
          val _cursorIndexOfFileRetentionPeriodInMinutes: Int = getColumnIndexOrThrow(_cursor, "file_retention_period")
          val _cursorIndexOfShowAdvertisement: Int = getColumnIndexOrThrow(_cursor, "ads")
          val _cursorIndexOfEnableWorkSchedule: Int = getColumnIndexOrThrow(_cursor, "workengine_schedule")
          val _cursorIndexOfEnableExternalWorkSchedule: Int = getColumnIndexOrThrow(_cursor, "external_schedule")
          val _cursorIndexOfMaximumMessageLength: Int = getColumnIndexOrThrow(_cursor, "message_length_limits")
          val _cursorIndexOfMessageRevocableTimeInMinutes: Int = getColumnIndexOrThrow(_cursor, "message_revocable_in")
          val _cursorIndexOfEnableExportSpaceKey: Int = getColumnIndexOrThrow(_cursor, "backup")
          val _cursorIndexOfPreventGridUpload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_upload_grid")
          val _cursorIndexOfPreventExternalUpload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_upload_external")
          val _cursorIndexOfPreventFileUpload: Int = getColumnIndexOrThrow(_cursor, "prevent_file_upload")
          val _cursorIndexOfEnableUploadExtensionRestriction: Int = getColumnIndexOrThrow(_cursor, "restrict_file_type")
          val _cursorIndexOfFileUploadAllowedExtensions: Int = getColumnIndexOrThrow(_cursor, "restrict_file_type_allowlist")
          val _cursorIndexOfMaxUploadSizeInBytes: Int = getColumnIndexOrThrow(_cursor, "mobile_max_upload_size")
          val _cursorIndexOfMaxUploadImageSizeInBytes: Int = getColumnIndexOrThrow(_cursor, "image_max_upload_size")
          val _cursorIndexOfMaxUploadVideoSizeInBytes: Int = getColumnIndexOrThrow(_cursor, "video_max_upload_size")
          val _cursorIndexOfSpacePlan: Int = getColumnIndexOrThrow(_cursor, "space_plan")
          val _cursorIndexOfDlp: Int = getColumnIndexOrThrow(_cursor, "dlp_android")
          val _cursorIndexOfEnableExternalConversation: Int = getColumnIndexOrThrow(_cursor, "external_conversations_activated")
          val _cursorIndexOfEnableTranslation: Int = getColumnIndexOrThrow(_cursor, "translation")
          val _cursorIndexOfEnableUserInvitationByAdmin: Int = getColumnIndexOrThrow(_cursor, "user_invitation_enable")
          val _cursorIndexOfEnableMdm: Int = getColumnIndexOrThrow(_cursor, "mdm_activate")
          val _cursorIndexOfEnableVaccine: Int = getColumnIndexOrThrow(_cursor, "vaccine_activate")
          val _cursorIndexOfEnableWorkStatus: Int = getColumnIndexOrThrow(_cursor, "work_status_enable")
          val _cursorIndexOfEnableCustomWorkStatus: Int = getColumnIndexOrThrow(_cursor, "custom_work_status_enable")
          val _cursorIndexOfEnableSecretConversation: Int = getColumnIndexOrThrow(_cursor, "secret_conversation_enable")
          val _cursorIndexOfSecretConversationFirst: Int = getColumnIndexOrThrow(_cursor, "secret_conversation_first")
          val _cursorIndexOfRemovableConversationTypes: Int = getColumnIndexOrThrow(_cursor, "removable_conversation_types")
          val _cursorIndexOfSwitchSecretConversation: Int = getColumnIndexOrThrow(_cursor, "switch_secret_conversation")
          val _cursorIndexOfAllowChangeConversationOnlyHost: Int = getColumnIndexOrThrow(_cursor, "allow_change_conversation_only_host")
          val _cursorIndexOfEnableLeaveConversationQuietly: Int = getColumnIndexOrThrow(_cursor, "leave_conversation_quietly_enable")
          val _cursorIndexOfEnableWorkboard: Int = getColumnIndexOrThrow(_cursor, "workboard_tab_enable")
          val _cursorIndexOfWorkboardUrl: Int = getColumnIndexOrThrow(_cursor, "workboard_tab_url")
          val _cursorIndexOfEnableMarketingBanner: Int = getColumnIndexOrThrow(_cursor, "marketing_banner_enable")
          val _cursorIndexOfAgitEnable: Int = getColumnIndexOrThrow(_cursor, "agit_enable")
          val _cursorIndexOfNotDownloadableSpaceIds: Int = getColumnIndexOrThrow(_cursor, "not_downloadable_space_ids")
          val _cursorIndexOfFileUploadMode: Int = getColumnIndexOrThrow(_cursor, "file_upload_mode")
          val _cursorIndexOfEnableKwchatbotEnable: Int = getColumnIndexOrThrow(_cursor, "kwchatbot_enable")
          val _result: SpacePropertyEntity?
          if (_cursor.moveToFirst()) {
            val _tmpSpaceId: Long
            _tmpSpaceId = _cursor.getLong(_cursorIndexOfSpaceId)
            val _tmpEnableWaterMark: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfEnableWaterMark)
            _tmpEnableWaterMark = _tmp != 0
            val _tmpShowConvoWatermark: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowConvoWatermark)
            _tmpShowConvoWatermark = _tmp_1 != 0
            val _tmpShowProfileWatermark: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowProfileWatermark)
            _tmpShowProfileWatermark = _tmp_2 != 0
            val _tmpShowAttachmentWatermark: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowAttachmentWatermark)
            _tmpShowAttachmentWatermark = _tmp_3 != 0
            val _tmpEnableAutoLock: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfEnableAutoLock)
            _tmpEnableAutoLock = _tmp_4 != 0
            val _tmpPreventFileDownload: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfPreventFileDownload)
            _tmpPreventFileDownload = _tmp_5 != 0
            val _tmpEnableSecurityViewer: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnableSecurityViewer)
            _tmpEnableSecurityViewer = _tmp_6 != 0
            // NULL list text is kept as null and left to the converter, as in the one-shot reader.
            val _tmpSecurityViewerAllowedExtensions: String?
            if (_cursor.isNull(_cursorIndexOfSecurityViewerAllowedExtensions)) {
              _tmpSecurityViewerAllowedExtensions = null
            } else {
              _tmpSecurityViewerAllowedExtensions = _cursor.getString(_cursorIndexOfSecurityViewerAllowedExtensions)
            }
            val _tmpSecurityViewerAllowedExtensions_1: List<String>
            _tmpSecurityViewerAllowedExtensions_1 = NeroDatabaseConverter.toStringList(_tmpSecurityViewerAllowedExtensions)
            val _tmpMessageRetentionPeriodInMinutes: Long
            _tmpMessageRetentionPeriodInMinutes = _cursor.getLong(_cursorIndexOfMessageRetentionPeriodInMinutes)
            val _tmpFileRetentionPeriodInMinutes: Long
            _tmpFileRetentionPeriodInMinutes = _cursor.getLong(_cursorIndexOfFileRetentionPeriodInMinutes)
            val _tmpShowAdvertisement: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowAdvertisement)
            _tmpShowAdvertisement = _tmp_7 != 0
            val _tmpEnableWorkSchedule: Boolean
            val _tmp_8: Int
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableWorkSchedule)
            _tmpEnableWorkSchedule = _tmp_8 != 0
            val _tmpEnableExternalWorkSchedule: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfEnableExternalWorkSchedule)
            _tmpEnableExternalWorkSchedule = _tmp_9 != 0
            val _tmpMaximumMessageLength: Int
            _tmpMaximumMessageLength = _cursor.getInt(_cursorIndexOfMaximumMessageLength)
            val _tmpMessageRevocableTimeInMinutes: Int
            _tmpMessageRevocableTimeInMinutes = _cursor.getInt(_cursorIndexOfMessageRevocableTimeInMinutes)
            val _tmpEnableExportSpaceKey: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_cursorIndexOfEnableExportSpaceKey)
            _tmpEnableExportSpaceKey = _tmp_10 != 0
            val _tmpPreventGridUpload: Boolean
            val _tmp_11: Int
            _tmp_11 = _cursor.getInt(_cursorIndexOfPreventGridUpload)
            _tmpPreventGridUpload = _tmp_11 != 0
            val _tmpPreventExternalUpload: Boolean
            val _tmp_12: Int
            _tmp_12 = _cursor.getInt(_cursorIndexOfPreventExternalUpload)
            _tmpPreventExternalUpload = _tmp_12 != 0
            val _tmpPreventFileUpload: Boolean
            val _tmp_13: Int
            _tmp_13 = _cursor.getInt(_cursorIndexOfPreventFileUpload)
            _tmpPreventFileUpload = _tmp_13 != 0
            val _tmpEnableUploadExtensionRestriction: Boolean
            val _tmp_14: Int
            _tmp_14 = _cursor.getInt(_cursorIndexOfEnableUploadExtensionRestriction)
            _tmpEnableUploadExtensionRestriction = _tmp_14 != 0
            val _tmpFileUploadAllowedExtensions: String?
            if (_cursor.isNull(_cursorIndexOfFileUploadAllowedExtensions)) {
              _tmpFileUploadAllowedExtensions = null
            } else {
              _tmpFileUploadAllowedExtensions = _cursor.getString(_cursorIndexOfFileUploadAllowedExtensions)
            }
            val _tmpFileUploadAllowedExtensions_1: List<String>
            _tmpFileUploadAllowedExtensions_1 = NeroDatabaseConverter.toStringList(_tmpFileUploadAllowedExtensions)
            val _tmpMaxUploadSizeInBytes: Long
            _tmpMaxUploadSizeInBytes = _cursor.getLong(_cursorIndexOfMaxUploadSizeInBytes)
            val _tmpMaxUploadImageSizeInBytes: Long
            _tmpMaxUploadImageSizeInBytes = _cursor.getLong(_cursorIndexOfMaxUploadImageSizeInBytes)
            val _tmpMaxUploadVideoSizeInBytes: Long
            _tmpMaxUploadVideoSizeInBytes = _cursor.getLong(_cursorIndexOfMaxUploadVideoSizeInBytes)
            val _tmpSpacePlan: String?
            if (_cursor.isNull(_cursorIndexOfSpacePlan)) {
              _tmpSpacePlan = null
            } else {
              _tmpSpacePlan = _cursor.getString(_cursorIndexOfSpacePlan)
            }
            val _tmpDlp: String?
            if (_cursor.isNull(_cursorIndexOfDlp)) {
              _tmpDlp = null
            } else {
              _tmpDlp = _cursor.getString(_cursorIndexOfDlp)
            }
            val _tmpEnableExternalConversation: Boolean
            val _tmp_15: Int
            _tmp_15 = _cursor.getInt(_cursorIndexOfEnableExternalConversation)
            _tmpEnableExternalConversation = _tmp_15 != 0
            val _tmpEnableTranslation: Boolean
            val _tmp_16: Int
            _tmp_16 = _cursor.getInt(_cursorIndexOfEnableTranslation)
            _tmpEnableTranslation = _tmp_16 != 0
            val _tmpEnableUserInvitationByAdmin: Boolean
            val _tmp_17: Int
            _tmp_17 = _cursor.getInt(_cursorIndexOfEnableUserInvitationByAdmin)
            _tmpEnableUserInvitationByAdmin = _tmp_17 != 0
            val _tmpEnableMdm: Boolean
            val _tmp_18: Int
            _tmp_18 = _cursor.getInt(_cursorIndexOfEnableMdm)
            _tmpEnableMdm = _tmp_18 != 0
            val _tmpEnableVaccine: Boolean
            val _tmp_19: Int
            _tmp_19 = _cursor.getInt(_cursorIndexOfEnableVaccine)
            _tmpEnableVaccine = _tmp_19 != 0
            val _tmpEnableWorkStatus: Boolean
            val _tmp_20: Int
            _tmp_20 = _cursor.getInt(_cursorIndexOfEnableWorkStatus)
            _tmpEnableWorkStatus = _tmp_20 != 0
            val _tmpEnableCustomWorkStatus: Boolean
            val _tmp_21: Int
            _tmp_21 = _cursor.getInt(_cursorIndexOfEnableCustomWorkStatus)
            _tmpEnableCustomWorkStatus = _tmp_21 != 0
            val _tmpEnableSecretConversation: Boolean
            val _tmp_22: Int
            _tmp_22 = _cursor.getInt(_cursorIndexOfEnableSecretConversation)
            _tmpEnableSecretConversation = _tmp_22 != 0
            val _tmpSecretConversationFirst: Boolean
            val _tmp_23: Int
            _tmp_23 = _cursor.getInt(_cursorIndexOfSecretConversationFirst)
            _tmpSecretConversationFirst = _tmp_23 != 0
            val _tmpRemovableConversationTypes: String?
            if (_cursor.isNull(_cursorIndexOfRemovableConversationTypes)) {
              _tmpRemovableConversationTypes = null
            } else {
              _tmpRemovableConversationTypes = _cursor.getString(_cursorIndexOfRemovableConversationTypes)
            }
            val _tmpRemovableConversationTypes_1: List<String>
            _tmpRemovableConversationTypes_1 = NeroDatabaseConverter.toStringList(_tmpRemovableConversationTypes)
            val _tmpSwitchSecretConversation: Boolean
            val _tmp_24: Int
            _tmp_24 = _cursor.getInt(_cursorIndexOfSwitchSecretConversation)
            _tmpSwitchSecretConversation = _tmp_24 != 0
            val _tmpAllowChangeConversationOnlyHost: Boolean
            val _tmp_25: Int
            _tmp_25 = _cursor.getInt(_cursorIndexOfAllowChangeConversationOnlyHost)
            _tmpAllowChangeConversationOnlyHost = _tmp_25 != 0
            val _tmpEnableLeaveConversationQuietly: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfEnableLeaveConversationQuietly)
            _tmpEnableLeaveConversationQuietly = _tmp_26 != 0
            val _tmpEnableWorkboard: Boolean
            val _tmp_27: Int
            _tmp_27 = _cursor.getInt(_cursorIndexOfEnableWorkboard)
            _tmpEnableWorkboard = _tmp_27 != 0
            val _tmpWorkboardUrl: String?
            if (_cursor.isNull(_cursorIndexOfWorkboardUrl)) {
              _tmpWorkboardUrl = null
            } else {
              _tmpWorkboardUrl = _cursor.getString(_cursorIndexOfWorkboardUrl)
            }
            val _tmpEnableMarketingBanner: Boolean
            val _tmp_28: Int
            _tmp_28 = _cursor.getInt(_cursorIndexOfEnableMarketingBanner)
            _tmpEnableMarketingBanner = _tmp_28 != 0
            val _tmpAgitEnable: Boolean
            val _tmp_29: Int
            _tmp_29 = _cursor.getInt(_cursorIndexOfAgitEnable)
            _tmpAgitEnable = _tmp_29 != 0
            val _tmpNotDownloadableSpaceIds: String?
            if (_cursor.isNull(_cursorIndexOfNotDownloadableSpaceIds)) {
              _tmpNotDownloadableSpaceIds = null
            } else {
              _tmpNotDownloadableSpaceIds = _cursor.getString(_cursorIndexOfNotDownloadableSpaceIds)
            }
            val _tmpNotDownloadableSpaceIds_1: List<Long>?
            _tmpNotDownloadableSpaceIds_1 = __neroDatabaseConverter.toLongList(_tmpNotDownloadableSpaceIds)
            val _tmpFileUploadMode: String?
            if (_cursor.isNull(_cursorIndexOfFileUploadMode)) {
              _tmpFileUploadMode = null
            } else {
              _tmpFileUploadMode = _cursor.getString(_cursorIndexOfFileUploadMode)
            }
            val _tmpEnableKwchatbotEnable: Boolean
            val _tmp_30: Int
            _tmp_30 = _cursor.getInt(_cursorIndexOfEnableKwchatbotEnable)
            _tmpEnableKwchatbotEnable = _tmp_30 != 0
            // The same !! rule applies: a NULL in space_plan, dlp_android or file_upload_mode
            // makes this run throw, and the exception reaches the Flow collector.
            _result = SpacePropertyEntity(spaceId = _tmpSpaceId, enableWaterMark = _tmpEnableWaterMark,
                showConvoWatermark = _tmpShowConvoWatermark, showProfileWatermark =
                _tmpShowProfileWatermark, showAttachmentWatermark =
                _tmpShowAttachmentWatermark, enableAutoLock = _tmpEnableAutoLock,
                preventFileDownload = _tmpPreventFileDownload, enableSecurityViewer =
                _tmpEnableSecurityViewer, securityViewerAllowedExtensions =
                _tmpSecurityViewerAllowedExtensions_1, messageRetentionPeriodInMinutes =
                _tmpMessageRetentionPeriodInMinutes, fileRetentionPeriodInMinutes =
                _tmpFileRetentionPeriodInMinutes, showAdvertisement = _tmpShowAdvertisement,
                enableWorkSchedule = _tmpEnableWorkSchedule, enableExternalWorkSchedule =
                _tmpEnableExternalWorkSchedule, maximumMessageLength = _tmpMaximumMessageLength,
                messageRevocableTimeInMinutes = _tmpMessageRevocableTimeInMinutes,
                enableExportSpaceKey = _tmpEnableExportSpaceKey, preventGridUpload =
                _tmpPreventGridUpload, preventExternalUpload = _tmpPreventExternalUpload,
                preventFileUpload = _tmpPreventFileUpload, enableUploadExtensionRestriction =
                _tmpEnableUploadExtensionRestriction, fileUploadAllowedExtensions =
                _tmpFileUploadAllowedExtensions_1, maxUploadSizeInBytes =
                _tmpMaxUploadSizeInBytes, maxUploadImageSizeInBytes =
                _tmpMaxUploadImageSizeInBytes, maxUploadVideoSizeInBytes =
                _tmpMaxUploadVideoSizeInBytes, spacePlan = _tmpSpacePlan!!,
                dlp = _tmpDlp!!, enableExternalConversation = _tmpEnableExternalConversation,
                enableTranslation = _tmpEnableTranslation, enableUserInvitationByAdmin =
                _tmpEnableUserInvitationByAdmin, enableMdm = _tmpEnableMdm,
                enableVaccine = _tmpEnableVaccine, enableWorkStatus = _tmpEnableWorkStatus,
                enableCustomWorkStatus = _tmpEnableCustomWorkStatus, enableSecretConversation =
                _tmpEnableSecretConversation, secretConversationFirst =
                _tmpSecretConversationFirst, removableConversationTypes =
                _tmpRemovableConversationTypes_1, switchSecretConversation =
                _tmpSwitchSecretConversation, allowChangeConversationOnlyHost =
                _tmpAllowChangeConversationOnlyHost, enableLeaveConversationQuietly =
                _tmpEnableLeaveConversationQuietly, enableWorkboard = _tmpEnableWorkboard,
                workboardUrl = _tmpWorkboardUrl, enableMarketingBanner =
                _tmpEnableMarketingBanner, agitEnable = _tmpAgitEnable,
                notDownloadableSpaceIds = _tmpNotDownloadableSpaceIds_1, fileUploadMode =
                _tmpFileUploadMode!!, enableKwchatbotEnable = _tmpEnableKwchatbotEnable)
          } else {
            _result = null
          }
          // The decoded entity or null becomes this run's emission.
          return _result
        } finally {
          // Only the cursor is closed per run. The statement stays open so the next invalidation
          // can re-run the same bound query.
          _cursor.close()
        }
      }

      // The shared statement is returned to the pool only when this callable is finalized by the
      // garbage collector. That happens after the Flow and everything holding the callable are no
      // longer reachable, so the release does not happen at any point while collection may still
      // re-run the query.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
