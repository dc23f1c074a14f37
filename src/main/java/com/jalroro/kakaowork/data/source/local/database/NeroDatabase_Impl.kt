/*
 * Turns the abstract NeroDatabase into a working SQLite database with eighteen tables, the hooks
 * the library calls while creating, upgrading, validating and opening the file, and one lazily
 * built instance of each DAO. createOpenHelper wraps a RoomOpenHelper.Delegate for schema version
 * 45. In that delegate, createAllTables lays down tables and indexes, onOpen turns on foreign keys
 * and starts invalidation tracking, and onValidateSchema compares each live table against the
 * expected columns, foreign keys and indices. createInvalidationTracker names the same eighteen
 * tables so observers can follow writes to them. clearAllTables empties every table in one
 * transaction, then checkpoints and vacuums the file. Each DAO accessor hands out a single shared
 * instance that is created on first use and bound to this database.
 */
package com.jalroro.kakaowork.data.source.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.CalendarReminderDao
import com.jalroro.kakaowork.data.source.local.database.dao.CalendarReminderDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.CertifyInfoDao
import com.jalroro.kakaowork.data.source.local.database.dao.CertifyInfoDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConversationDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteDeptDao
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteDeptDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao
import com.jalroro.kakaowork.data.source.local.database.dao.FavoriteUserDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.LinkScrapDao
import com.jalroro.kakaowork.data.source.local.database.dao.LinkScrapDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.MessageDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.MessageExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageExtraDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao
import com.jalroro.kakaowork.data.source.local.database.dao.MessageReadInfoDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao
import com.jalroro.kakaowork.data.source.local.database.dao.RecentNoticeDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao
import com.jalroro.kakaowork.data.source.local.database.dao.SendMessageDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.UserDao
import com.jalroro.kakaowork.data.source.local.database.dao.UserDao_Impl
import com.jalroro.kakaowork.data.source.local.database.dao.WorkStatusDao
import com.jalroro.kakaowork.data.source.local.database.dao.WorkStatusDao_Impl

/**
 * Supplies everything the abstract database declares: the open helper, the invalidation tracker,
 * table clearing, converter and auto-migration metadata, and one accessor per DAO. The SQL strings
 * and the TableInfo descriptions below describe one schema. A change to a table therefore has to
 * be made in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables together, or opening the database fails validation.
 */
class NeroDatabase_Impl : NeroDatabase() {
  /**
   * Each DAO holder is a Kotlin lazy, which synchronizes its first evaluation by default, so
   * concurrent first calls still produce one UserDao_Impl per database object. The DAO is given
   * this database instance, and through it reaches the shared open helper and transactions.
   * Nothing is constructed until userDao() is first called.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  private val _convoExtraDao: Lazy<ConvoExtraDao> = lazy {
    ConvoExtraDao_Impl(this)
  }

  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  private val _messageReadInfoDao: Lazy<MessageReadInfoDao> = lazy {
    MessageReadInfoDao_Impl(this)
  }

  private val _sendMessageDao: Lazy<SendMessageDao> = lazy {
    SendMessageDao_Impl(this)
  }

  private val _recentNoticeDao: Lazy<RecentNoticeDao> = lazy {
    RecentNoticeDao_Impl(this)
  }

  private val _favoriteUserDao: Lazy<FavoriteUserDao> = lazy {
    FavoriteUserDao_Impl(this)
  }

  private val _favoriteDeptDao: Lazy<FavoriteDeptDao> = lazy {
    FavoriteDeptDao_Impl(this)
  }

  private val _accountDao: Lazy<AccountDao> = lazy {
    AccountDao_Impl(this)
  }

  private val _linkScrapDao: Lazy<LinkScrapDao> = lazy {
    LinkScrapDao_Impl(this)
  }

  private val _accountSettingDao: Lazy<AccountSettingDao> = lazy {
    AccountSettingDao_Impl(this)
  }

  private val _messageExtraDao: Lazy<MessageExtraDao> = lazy {
    MessageExtraDao_Impl(this)
  }

  private val _workStatusDao: Lazy<WorkStatusDao> = lazy {
    WorkStatusDao_Impl(this)
  }

  private val _spacePropertyDao: Lazy<SpacePropertyDao> = lazy {
    SpacePropertyDao_Impl(this)
  }

  private val _calendarReminderDao: Lazy<CalendarReminderDao> = lazy {
    CalendarReminderDao_Impl(this)
  }

  /**
   * This is the last of the seventeen lazy holders, and each is read only by its matching accessor
   * at the end of the class. Adding a DAO therefore means adding a holder here and an override
   * there.
   */
  private val _certifyInfoDao: Lazy<CertifyInfoDao> = lazy {
    CertifyInfoDao_Impl(this)
  }

  /**
   * Builds the SupportSQLiteOpenHelper through which the file is opened. The RoomOpenHelper
   * callback sits between the SQLite layer and the delegate below. On a new file it runs
   * createAllTables and then onCreate. On a version change it runs onPreMigrate, the matching
   * migrations, onValidateSchema and onPostMigrate, or dropAllTables plus createAllTables when
   * falling back destructively. On every open it checks the stored identity hash and then runs
   * onOpen.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 45 is the schema version handed to RoomOpenHelper. A file stored at a lower version takes
    // the upgrade path, so raising this number needs matching table definitions here and a
    // migration or destructive fallback on the builder.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(45) {
      // Runs on a brand new file and again after dropAllTables. Every statement uses IF NOT
      // EXISTS, so a table or index that is already present is left as it is instead of raising an
      // error.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // One row per account_id. Every column is NOT NULL without a default, so an insert must
        // supply user, space, auth_token, grid and last_activated_at, or SQLite rejects the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`account_id` INTEGER NOT NULL, `user` TEXT NOT NULL, `space` TEXT NOT NULL, `auth_token` TEXT NOT NULL, `grid` TEXT NOT NULL, `last_activated_at` INTEGER NOT NULL, PRIMARY KEY(`account_id`))")
        // Parent table for message, conversation_extra, send_message, recent_notice and
        // message_read_info, all keyed by the pair (account_id, conversation_id). Several NOT NULL
        // columns carry defaults, for example allow_invite and allow_push start at 1 and
        // display_user_ids at the text '[]'. An insert that omits them still succeeds with those
        // values, and validation later expects the same default texts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `avatar_url` TEXT, `name` TEXT, `host_user_id` INTEGER NOT NULL DEFAULT 0, `allow_invite` INTEGER NOT NULL DEFAULT 1, `allow_push` INTEGER NOT NULL DEFAULT 1, `last_message_id` INTEGER, `last_display_message_id` INTEGER, `message_preview` TEXT, `users_count` INTEGER NOT NULL DEFAULT 0, `display_user_ids` TEXT NOT NULL DEFAULT '[]', `display_name` TEXT, `pinned_time` INTEGER, `update_time` INTEGER NOT NULL DEFAULT 0, `space_id` INTEGER, `last_seen_message_id` INTEGER, `init_user_id` INTEGER, `authenticated` INTEGER NOT NULL DEFAULT 0, `status` TEXT, `last_reply_message_id` INTEGER, `last_mention_message_id` INTEGER, `retention_period` INTEGER, `retention_max_period` INTEGER, `agit` TEXT, PRIMARY KEY(`account_id`, `conversation_id`))")
        // A non-unique index led by the two primary key columns with type appended.
        // onValidateSchema expects it under exactly this name and column order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversations_account_id_conversation_id_type` ON `conversations` (`account_id`, `conversation_id`, `type`)")
        // Messages are keyed per account and conversation, so the same message_id may appear in
        // two conversations. The foreign key rejects a message whose (account_id, conversation_id)
        // has no conversation row, and ON DELETE CASCADE removes a conversation's messages along
        // with it. Both effects depend on onOpen enabling foreign_keys. For example, deleting
        // conversations row (7, 100) also deletes every message with account_id 7 and
        // conversation_id 100.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`account_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `request_id` TEXT NOT NULL, `conversation_id` INTEGER NOT NULL, `send_time` INTEGER NOT NULL, `text` TEXT, `update_time` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `blocks` TEXT, `reaction_count` TEXT NOT NULL, `source_message_id` INTEGER, `source_message_user_id` INTEGER, `source_message_preview` TEXT, `source_message_deleted` INTEGER, `alt_text` TEXT, `original_text` TEXT, `type` TEXT NOT NULL, `mention` TEXT, `secretVersion` INTEGER NOT NULL, `decryptFailed` INTEGER NOT NULL, `deleted_time` INTEGER, `scrap_url` TEXT, `headers` TEXT, `signature` TEXT, `version` INTEGER NOT NULL, `links` TEXT, PRIMARY KEY(`account_id`, `conversation_id`, `message_id`), FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The primary key is the same pair as the parent's, so there is at most one extra row per
        // conversation, and it cascades away with the conversation just as message rows do.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_extra` (`account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `badge_count` INTEGER NOT NULL, `is_lock` INTEGER NOT NULL, `last_message_id` INTEGER, `bg_color` TEXT, `alarm_sound` TEXT, `convo_secret` TEXT, `user_conversation_secret` TEXT, `is_bot` INTEGER, PRIMARY KEY(`account_id`, `conversation_id`), FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Keyed by the text request_id alone, so a request_id is unique across all accounts and
        // conversations. (account_id, conversation_id) must still name an existing conversation
        // and cascades on its deletion.
        db.execSQL("CREATE TABLE IF NOT EXISTS `send_message` (`request_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `request_type` TEXT NOT NULL, `text` TEXT, `blind_text` TEXT, `emoticon` TEXT, `created_at` INTEGER NOT NULL, `source_message_id` INTEGER, `source_user_id` INTEGER, `attachments` TEXT NOT NULL, `state` TEXT NOT NULL, `uploaded_info` TEXT, PRIMARY KEY(`request_id`), FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes the foreign key columns, so finding one conversation's rows, including the
        // cascade lookup when a conversation is deleted, does not need a scan of all of
        // send_message.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_send_message_account_id_conversation_id` ON `send_message` (`account_id`, `conversation_id`)")
        // The primary key is the conversation pair itself, so this table holds at most one notice
        // per conversation. notice_id is an ordinary column, not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_notice` (`account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `notice_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `source_message_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `notice_fold` TEXT NOT NULL, `is_new` INTEGER NOT NULL, PRIMARY KEY(`account_id`, `conversation_id`), FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // One row per user within a conversation, holding a single message_id for that user. A
        // second row with the same (account_id, conversation_id, user_id) violates the primary
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_read_info` (`account_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, PRIMARY KEY(`account_id`, `conversation_id`, `user_id`), FOREIGN KEY(`account_id`, `conversation_id`) REFERENCES `conversations`(`account_id`, `conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Keyed by user_id alone with no account_id column, so each user_id has one row no matter
        // which account wrote it. is_bot, bot_id, role_type and working_type are NOT NULL without
        // defaults and must be written on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER NOT NULL, `space_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `display_name` TEXT NOT NULL, `display_department` TEXT, `display_position` TEXT, `display_responsibility` TEXT, `work_start_time` INTEGER, `work_end_time` INTEGER, `vacation_start_time` INTEGER, `vacation_end_time` INTEGER, `department_count` INTEGER, `is_bot` INTEGER NOT NULL, `bot_id` INTEGER NOT NULL, `status` TEXT, `role_type` TEXT NOT NULL, `working_type` TEXT NOT NULL, PRIMARY KEY(`user_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_user` (`user_id` INTEGER NOT NULL, `item_order` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
        // A named unique index kept alongside the user_id primary key. onValidateSchema lists
        // favorite_user_index1 as unique, so a migration that drops it or makes it non-unique
        // fails validation.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `favorite_user_index1` ON `favorite_user` (`user_id`)")
        // A non-unique index on item_order, the column that holds each favourite's position, so
        // reading rows ordered by it can use the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `favorite_user_index2` ON `favorite_user` (`item_order`)")
        // Same layout as favorite_user but for departments. space_id and user_count are nullable,
        // while name is required. The two indexes that follow repeat the unique-key and order
        // pairing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite_department` (`department_id` INTEGER NOT NULL, `item_order` INTEGER NOT NULL, `space_id` INTEGER, `name` TEXT NOT NULL, `user_count` INTEGER, PRIMARY KEY(`department_id`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `favorite_department_index1` ON `favorite_department` (`department_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `favorite_department_index2` ON `favorite_department` (`item_order`)")
        // The composite key (message_id, url) allows several scraped links per message. There is
        // no foreign key to message, so these rows stay when a message or its conversation is
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `link_scrap` (`message_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `host` TEXT NOT NULL, `suspected` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`message_id`, `url`))")
        // One settings row per account_id. Every column is NOT NULL with no default, so each
        // insert must carry all twelve values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `account_setting` (`account_id` INTEGER NOT NULL, `convo_sort_type` TEXT NOT NULL, `allow_push` INTEGER NOT NULL, `enable_do_not_disturb` INTEGER NOT NULL, `enable_vibration` INTEGER NOT NULL, `alarm_sound` TEXT NOT NULL, `keyword_alarm_sound` TEXT NOT NULL, `default_bg_color` TEXT NOT NULL, `pass_code` TEXT NOT NULL, `use_biometric` INTEGER NOT NULL, `disallow_push_events` TEXT NOT NULL, `hide_message_type` TEXT NOT NULL, PRIMARY KEY(`account_id`))")
        // Keyed by message_id alone, without account_id or conversation_id in the key and with no
        // foreign key. Cascade deletes of conversations therefore leave these rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_extra` (`message_id` INTEGER NOT NULL, `conversation_id` INTEGER NOT NULL, `translate` TEXT, `translate_loading` INTEGER, `verified` INTEGER, PRIMARY KEY(`message_id`))")
        // A non-unique index on conversation_id, so queries that select all extras of one
        // conversation avoid a full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `message_extra_index1` ON `message_extra` (`conversation_id`)")
        // One row per user_id. check_in is required, while location, status and the two expiry
        // times are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `work_status` (`user_id` INTEGER NOT NULL, `check_in` INTEGER NOT NULL, `location` TEXT, `status` TEXT, `check_in_expire_time` INTEGER, `status_expire_time` INTEGER, PRIMARY KEY(`user_id`))")
        // Every NOT NULL column carries a DEFAULT, which lets a migration add such a column with
        // ALTER TABLE ADD COLUMN, because SQLite refuses a NOT NULL column without a non-null
        // default there. The three TEXT columns declared DEFAULT NULL are the only nullable
        // columns. The defaults are repeated as text in onValidateSchema, with quoted ones such as
        // 'Free' and 'v1' keeping their quotes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `space_property` (`space_id` INTEGER NOT NULL, `watermark_mobile` INTEGER NOT NULL DEFAULT 0, `watermark_chatroom` INTEGER NOT NULL DEFAULT 0, `watermark_avatar` INTEGER NOT NULL DEFAULT 0, `watermark_attachment` INTEGER NOT NULL DEFAULT 0, `auto_lock` INTEGER NOT NULL DEFAULT 0, `prevent_file_download` INTEGER NOT NULL DEFAULT 0, `security_viewer` INTEGER NOT NULL DEFAULT 0, `security_viewer_file_type_allowlist` TEXT NOT NULL DEFAULT 'jpg,png,doc,docx,rtf,ppt,pptx,show,hwp,pdf,xls,xlsx', `message_retention_period` INTEGER NOT NULL DEFAULT -1, `file_retention_period` INTEGER NOT NULL DEFAULT -1, `ads` INTEGER NOT NULL DEFAULT 1, `workengine_schedule` INTEGER NOT NULL DEFAULT 0, `external_schedule` INTEGER NOT NULL DEFAULT 0, `message_length_limits` INTEGER NOT NULL DEFAULT 10000, `message_revocable_in` INTEGER NOT NULL DEFAULT 5, `backup` INTEGER NOT NULL DEFAULT 0, `prevent_file_upload_grid` INTEGER NOT NULL DEFAULT 0, `prevent_file_upload_external` INTEGER NOT NULL DEFAULT 0, `prevent_file_upload` INTEGER NOT NULL DEFAULT 0, `restrict_file_type` INTEGER NOT NULL DEFAULT 0, `restrict_file_type_allowlist` TEXT NOT NULL DEFAULT '', `mobile_max_upload_size` INTEGER NOT NULL DEFAULT 1000000000, `image_max_upload_size` INTEGER NOT NULL DEFAULT 15000000, `video_max_upload_size` INTEGER NOT NULL DEFAULT 300000000, `space_plan` TEXT NOT NULL DEFAULT 'Free', `dlp_android` TEXT NOT NULL DEFAULT '', `external_conversations_activated` INTEGER NOT NULL DEFAULT 0, `translation` INTEGER NOT NULL DEFAULT 0, `user_invitation_enable` INTEGER NOT NULL DEFAULT 0, `mdm_activate` INTEGER NOT NULL DEFAULT 0, `vaccine_activate` INTEGER NOT NULL DEFAULT 0, `work_status_enable` INTEGER NOT NULL DEFAULT 0, `custom_work_status_enable` INTEGER NOT NULL DEFAULT 0, `secret_conversation_enable` INTEGER NOT NULL DEFAULT 0, `secret_conversation_first` INTEGER NOT NULL DEFAULT 0, `removable_conversation_types` TEXT DEFAULT NULL, `switch_secret_conversation` INTEGER NOT NULL DEFAULT 0, `allow_change_conversation_only_host` INTEGER NOT NULL DEFAULT 1, `leave_conversation_quietly_enable` INTEGER NOT NULL DEFAULT 0, `workboard_tab_enable` INTEGER NOT NULL DEFAULT 1, `workboard_tab_url` TEXT DEFAULT NULL, `marketing_banner_enable` INTEGER NOT NULL DEFAULT 0, `agit_enable` INTEGER NOT NULL DEFAULT 0, `not_downloadable_space_ids` TEXT DEFAULT NULL, `file_upload_mode` TEXT NOT NULL DEFAULT 'v1', `kwchatbot_enable` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`space_id`))")
        // Reminders are keyed per account by a text id. The start and end moments are each spread
        // over three nullable columns (date, dateTime, timeZone). Among the organizer fields only
        // organizer_email may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_reminder_item` (`account_id` INTEGER NOT NULL, `id` TEXT NOT NULL, `status` TEXT NOT NULL, `summary` TEXT NOT NULL, `event_url` TEXT NOT NULL, `notification_time` INTEGER NOT NULL, `is_all_day` INTEGER NOT NULL, `calendar_summary` TEXT NOT NULL, `calendar_uuid` TEXT NOT NULL, `organizer_displayName` TEXT NOT NULL, `organizer_email` TEXT, `organizer_kakaoworkUserId` INTEGER NOT NULL, `start_date` INTEGER, `start_dateTime` INTEGER, `start_timeZone` TEXT, `end_date` INTEGER, `end_dateTime` INTEGER, `end_timeZone` TEXT, PRIMARY KEY(`account_id`, `id`))")
        // A non-unique index over the same two columns as the primary key. Validation requires it
        // under this exact name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_calendar_reminder_item_account_id_id` ON `calendar_reminder_item` (`account_id`, `id`)")
        // At most one row per account_id. request_id here is an INTEGER, unlike the TEXT
        // request_id of message and send_message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `certify_info` (`account_id` INTEGER NOT NULL, `request_id` INTEGER NOT NULL, `exchange_key_encoded` TEXT NOT NULL, `type` TEXT NOT NULL, `last_activated_at` INTEGER NOT NULL, `emergency_v1_extra` TEXT, PRIMARY KEY(`account_id`))")
        // One identification row per account_id. Together with the unique index that follows, a
        // given (type, value, space_id) triple can belong to only one account, so inserting the
        // same triple under a second account_id violates identification_search_index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `identification` (`account_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `space_id` INTEGER NOT NULL, `display_value` TEXT, PRIMARY KEY(`account_id`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `identification_search_index` ON `identification` (`type`, `value`, `space_id`)")
        // The library's bookkeeping table, created in the same pass as the app tables. On later
        // opens RoomOpenHelper compares the hash stored here with the two hash arguments passed to
        // it after the delegate, and refuses to open when the stored value matches neither.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at that id. dropAllTables never drops
        // room_master_table, so re-running createAllTables after a destructive drop overwrites the
        // existing row instead of failing on its key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05fb450ec8fa2503335f66d4fae10468')")
      }

      // Used on the destructive path, after which RoomOpenHelper calls createAllTables. Registered
      // callbacks learn of the data loss only after all eighteen tables are gone.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `account`")
        db.execSQL("DROP TABLE IF EXISTS `conversations`")
        db.execSQL("DROP TABLE IF EXISTS `message`")
        db.execSQL("DROP TABLE IF EXISTS `conversation_extra`")
        db.execSQL("DROP TABLE IF EXISTS `send_message`")
        db.execSQL("DROP TABLE IF EXISTS `recent_notice`")
        db.execSQL("DROP TABLE IF EXISTS `message_read_info`")
        db.execSQL("DROP TABLE IF EXISTS `users`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_user`")
        db.execSQL("DROP TABLE IF EXISTS `favorite_department`")
        db.execSQL("DROP TABLE IF EXISTS `link_scrap`")
        db.execSQL("DROP TABLE IF EXISTS `account_setting`")
        db.execSQL("DROP TABLE IF EXISTS `message_extra`")
        db.execSQL("DROP TABLE IF EXISTS `work_status`")
        db.execSQL("DROP TABLE IF EXISTS `space_property`")
        db.execSQL("DROP TABLE IF EXISTS `calendar_reminder_item`")
        db.execSQL("DROP TABLE IF EXISTS `certify_info`")
        db.execSQL("DROP TABLE IF EXISTS `identification`")
        // mCallbacks holds the callbacks added on the builder and may be null when none were
        // added, hence the check before iterating. onCreate and onOpen repeat the same guard.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (callback in _callbacks) {
            callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs only after createAllTables has built a fresh file, not on later opens, and forwards
      // the new database to every registered callback.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (callback in _callbacks) {
            callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after RoomOpenHelper has checked the identity hash. The order matters:
      // the connection is stored first, foreign keys are enabled before any callback can touch
      // data, and the invalidation tracker is initialised before callbacks run.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the tracker built by createInvalidationTracker on this connection, so writes to
        // the tracked tables can be recorded and reported to observers.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (callback in _callbacks) {
            callback.onOpen(db)
          }
        }
      }

      // Before any migration runs, removes the full-text-search sync triggers present in the file,
      // so the migrations work on tables without them. This schema declares no FTS table.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Left empty, since with no FTS tables there are no sync triggers to restore after
      // migration.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares each of the eighteen tables as stored in the file with the expected definition,
      // in the same order as createAllTables. It returns a failed result at the first mismatch and
      // skips the remaining tables. RoomOpenHelper raises an error carrying the Expected/Found
      // text, so a migration that leaves any column, foreign key or index different from these
      // descriptions stops the database from opening.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Column arguments are name, declared type, not-null flag, 1-based position in the primary
        // key (0 when outside it), default value text and origin. In account, account_id is the
        // whole key and gets 1, while the other five columns get 0. Each HashMap is sized to its
        // column count, which only presizes the map.
        val _columnsAccount: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsAccount.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccount.put("user", TableInfo.Column("user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccount.put("space", TableInfo.Column("space", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccount.put("auth_token", TableInfo.Column("auth_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccount.put("grid", TableInfo.Column("grid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccount.put("last_activated_at", TableInfo.Column("last_activated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets still take part in the comparison, so an account table in the file that
        // carried a foreign key or an index would not equal this description.
        val _foreignKeysAccount: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAccount: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAccount: TableInfo = TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount)
        val _existingAccount: TableInfo = TableInfo.read(db, "account")
        // equals compares the two descriptions structurally, by table name, columns, foreign keys
        // and indices, not by object identity.
        if (!_infoAccount.equals(_existingAccount)) {
          // The message names the table and its entity class and prints both descriptions. That
          // difference is what tells a maintainer which part a migration got wrong.
          return RoomOpenHelper.ValidationResult(false, """
              |account(com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity).
              | Expected:
              |""".trimMargin() + _infoAccount + """
              |
              | Found:
              |""".trimMargin() + _existingAccount)
        }
        // Defaults are compared as literal SQL text with quotes included: display_user_ids expects
        // '[]' in quotes, while host_user_id expects 0. A migration that adds one of these columns
        // with a different default, or with none, makes the conversations comparison fail.
        val _columnsConversations: HashMap<String, TableInfo.Column> = HashMap(26)
        _columnsConversations.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("avatar_url", TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("host_user_id", TableInfo.Column("host_user_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("allow_invite", TableInfo.Column("allow_invite", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("allow_push", TableInfo.Column("allow_push", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("last_message_id", TableInfo.Column("last_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("last_display_message_id", TableInfo.Column("last_display_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("message_preview", TableInfo.Column("message_preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("users_count", TableInfo.Column("users_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("display_user_ids", TableInfo.Column("display_user_ids", "TEXT", true, 0, "'[]'", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("display_name", TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("pinned_time", TableInfo.Column("pinned_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("space_id", TableInfo.Column("space_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("last_seen_message_id", TableInfo.Column("last_seen_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("init_user_id", TableInfo.Column("init_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("authenticated", TableInfo.Column("authenticated", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("last_reply_message_id", TableInfo.Column("last_reply_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("last_mention_message_id", TableInfo.Column("last_mention_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("retention_period", TableInfo.Column("retention_period", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("retention_max_period", TableInfo.Column("retention_max_period", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversations.put("agit", TableInfo.Column("agit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConversations: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesConversations: HashSet<TableInfo.Index> = HashSet(1)
        // Index arguments are name, unique flag, columns and per-column sort order. This one is
        // non-unique over three columns, all ascending, matching the CREATE INDEX in
        // createAllTables.
        _indicesConversations.add(TableInfo.Index("index_conversations_account_id_conversation_id_type", false, listOf("account_id", "conversation_id", "type"), listOf("ASC", "ASC", "ASC")))
        val _infoConversations: TableInfo = TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations)
        val _existingConversations: TableInfo = TableInfo.read(db, "conversations")
        if (!_infoConversations.equals(_existingConversations)) {
          return RoomOpenHelper.ValidationResult(false, """
              |conversations(com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity).
              | Expected:
              |""".trimMargin() + _infoConversations + """
              |
              | Found:
              |""".trimMargin() + _existingConversations)
        }
        // Primary key positions follow the PRIMARY KEY clause, not the column order. message_id is
        // the second column declared but comes third in PRIMARY KEY(account_id, conversation_id,
        // message_id), so it gets 3 while conversation_id gets 2.
        val _columnsMessage: HashMap<String, TableInfo.Column> = HashMap(26)
        _columnsMessage.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("request_id", TableInfo.Column("request_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("send_time", TableInfo.Column("send_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("blocks", TableInfo.Column("blocks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("reaction_count", TableInfo.Column("reaction_count", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("source_message_id", TableInfo.Column("source_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("source_message_user_id", TableInfo.Column("source_message_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("source_message_preview", TableInfo.Column("source_message_preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("source_message_deleted", TableInfo.Column("source_message_deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("alt_text", TableInfo.Column("alt_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("original_text", TableInfo.Column("original_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("mention", TableInfo.Column("mention", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("secretVersion", TableInfo.Column("secretVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("decryptFailed", TableInfo.Column("decryptFailed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("deleted_time", TableInfo.Column("deleted_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("scrap_url", TableInfo.Column("scrap_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("headers", TableInfo.Column("headers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("signature", TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("links", TableInfo.Column("links", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessage: HashSet<TableInfo.ForeignKey> = HashSet(1)
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. This one reads (account_id, conversation_id) references
        // conversations with ON DELETE CASCADE and ON UPDATE NO ACTION. A migration that recreates
        // message without the cascade fails this check.
        _foreignKeysMessage.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("account_id", "conversation_id"), listOf("account_id", "conversation_id")))
        val _indicesMessage: HashSet<TableInfo.Index> = HashSet(0)
        val _infoMessage: TableInfo = TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage)
        val _existingMessage: TableInfo = TableInfo.read(db, "message")
        if (!_infoMessage.equals(_existingMessage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |message(com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity).
              | Expected:
              |""".trimMargin() + _infoMessage + """
              |
              | Found:
              |""".trimMargin() + _existingMessage)
        }
        // conversation_extra uses the same two-column key at positions 1 and 2 and the same
        // cascading foreign key as message. It expects no named index.
        val _columnsConversationExtra: HashMap<String, TableInfo.Column> = HashMap(10)
        _columnsConversationExtra.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("badge_count", TableInfo.Column("badge_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("is_lock", TableInfo.Column("is_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("last_message_id", TableInfo.Column("last_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("bg_color", TableInfo.Column("bg_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("alarm_sound", TableInfo.Column("alarm_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("convo_secret", TableInfo.Column("convo_secret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("user_conversation_secret", TableInfo.Column("user_conversation_secret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsConversationExtra.put("is_bot", TableInfo.Column("is_bot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysConversationExtra: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysConversationExtra.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("account_id", "conversation_id"), listOf("account_id", "conversation_id")))
        val _indicesConversationExtra: HashSet<TableInfo.Index> = HashSet(0)
        val _infoConversationExtra: TableInfo = TableInfo("conversation_extra", _columnsConversationExtra, _foreignKeysConversationExtra, _indicesConversationExtra)
        val _existingConversationExtra: TableInfo = TableInfo.read(db, "conversation_extra")
        if (!_infoConversationExtra.equals(_existingConversationExtra)) {
          return RoomOpenHelper.ValidationResult(false, """
              |conversation_extra(com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity).
              | Expected:
              |""".trimMargin() + _infoConversationExtra + """
              |
              | Found:
              |""".trimMargin() + _existingConversationExtra)
        }
        // In send_message only request_id is in the primary key, at position 1. account_id and
        // conversation_id stay at 0 even though they form the foreign key and the index, because
        // foreign key and index membership are described separately from key position.
        val _columnsSendMessage: HashMap<String, TableInfo.Column> = HashMap(14)
        _columnsSendMessage.put("request_id", TableInfo.Column("request_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("request_type", TableInfo.Column("request_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("text", TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("blind_text", TableInfo.Column("blind_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("emoticon", TableInfo.Column("emoticon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("source_message_id", TableInfo.Column("source_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("source_user_id", TableInfo.Column("source_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("attachments", TableInfo.Column("attachments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSendMessage.put("uploaded_info", TableInfo.Column("uploaded_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSendMessage: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysSendMessage.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("account_id", "conversation_id"), listOf("account_id", "conversation_id")))
        val _indicesSendMessage: HashSet<TableInfo.Index> = HashSet(1)
        _indicesSendMessage.add(TableInfo.Index("index_send_message_account_id_conversation_id", false, listOf("account_id", "conversation_id"), listOf("ASC", "ASC")))
        val _infoSendMessage: TableInfo = TableInfo("send_message", _columnsSendMessage, _foreignKeysSendMessage, _indicesSendMessage)
        val _existingSendMessage: TableInfo = TableInfo.read(db, "send_message")
        if (!_infoSendMessage.equals(_existingSendMessage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |send_message(com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity).
              | Expected:
              |""".trimMargin() + _infoSendMessage + """
              |
              | Found:
              |""".trimMargin() + _existingSendMessage)
        }
        // recent_notice has a two-column key, so account_id and conversation_id are 1 and 2.
        // notice_id is 0 even though its name reads as an identifier.
        val _columnsRecentNotice: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsRecentNotice.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("notice_id", TableInfo.Column("notice_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("source_message_id", TableInfo.Column("source_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("notice_fold", TableInfo.Column("notice_fold", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentNotice.put("is_new", TableInfo.Column("is_new", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentNotice: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysRecentNotice.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("account_id", "conversation_id"), listOf("account_id", "conversation_id")))
        val _indicesRecentNotice: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRecentNotice: TableInfo = TableInfo("recent_notice", _columnsRecentNotice, _foreignKeysRecentNotice, _indicesRecentNotice)
        val _existingRecentNotice: TableInfo = TableInfo.read(db, "recent_notice")
        if (!_infoRecentNotice.equals(_existingRecentNotice)) {
          return RoomOpenHelper.ValidationResult(false, """
              |recent_notice(com.jalroro.kakaowork.data.source.local.database.entity.RecentNoticeEntity).
              | Expected:
              |""".trimMargin() + _infoRecentNotice + """
              |
              | Found:
              |""".trimMargin() + _existingRecentNotice)
        }
        // Here user_id takes key position 3, so read state is kept per user within a conversation,
        // and message_id is an ordinary column at 0.
        val _columnsMessageReadInfo: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsMessageReadInfo.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageReadInfo.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageReadInfo.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageReadInfo.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessageReadInfo: HashSet<TableInfo.ForeignKey> = HashSet(1)
        _foreignKeysMessageReadInfo.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION", listOf("account_id", "conversation_id"), listOf("account_id", "conversation_id")))
        val _indicesMessageReadInfo: HashSet<TableInfo.Index> = HashSet(0)
        val _infoMessageReadInfo: TableInfo = TableInfo("message_read_info", _columnsMessageReadInfo, _foreignKeysMessageReadInfo, _indicesMessageReadInfo)
        val _existingMessageReadInfo: TableInfo = TableInfo.read(db, "message_read_info")
        if (!_infoMessageReadInfo.equals(_existingMessageReadInfo)) {
          return RoomOpenHelper.ValidationResult(false, """
              |message_read_info(com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity).
              | Expected:
              |""".trimMargin() + _infoMessageReadInfo + """
              |
              | Found:
              |""".trimMargin() + _existingMessageReadInfo)
        }
        // users expects no foreign keys and no indices. Its only key column is user_id at position
        // 1, and is_bot, bot_id, role_type and working_type are expected NOT NULL.
        val _columnsUsers: HashMap<String, TableInfo.Column> = HashMap(19)
        _columnsUsers.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("space_id", TableInfo.Column("space_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("nickname", TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("avatar_url", TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("display_name", TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("display_department", TableInfo.Column("display_department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("display_position", TableInfo.Column("display_position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("display_responsibility", TableInfo.Column("display_responsibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("work_start_time", TableInfo.Column("work_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("work_end_time", TableInfo.Column("work_end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("vacation_start_time", TableInfo.Column("vacation_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("vacation_end_time", TableInfo.Column("vacation_end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("department_count", TableInfo.Column("department_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_bot", TableInfo.Column("is_bot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("bot_id", TableInfo.Column("bot_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("role_type", TableInfo.Column("role_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("working_type", TableInfo.Column("working_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUsers: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUsers: HashSet<TableInfo.Index> = HashSet(0)
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
        val _existingUsers: TableInfo = TableInfo.read(db, "users")
        if (!_infoUsers.equals(_existingUsers)) {
          return RoomOpenHelper.ValidationResult(false, """
              |users(com.jalroro.kakaowork.data.source.local.database.entity.UserEntity).
              | Expected:
              |""".trimMargin() + _infoUsers + """
              |
              | Found:
              |""".trimMargin() + _existingUsers)
        }
        val _columnsFavoriteUser: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsFavoriteUser.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteUser.put("item_order", TableInfo.Column("item_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavoriteUser: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavoriteUser: HashSet<TableInfo.Index> = HashSet(2)
        // The unique flag is part of the comparison: favorite_user_index1 must exist as unique and
        // favorite_user_index2 as non-unique, each over one ascending column.
        _indicesFavoriteUser.add(TableInfo.Index("favorite_user_index1", true, listOf("user_id"), listOf("ASC")))
        _indicesFavoriteUser.add(TableInfo.Index("favorite_user_index2", false, listOf("item_order"), listOf("ASC")))
        val _infoFavoriteUser: TableInfo = TableInfo("favorite_user", _columnsFavoriteUser, _foreignKeysFavoriteUser, _indicesFavoriteUser)
        val _existingFavoriteUser: TableInfo = TableInfo.read(db, "favorite_user")
        if (!_infoFavoriteUser.equals(_existingFavoriteUser)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_user(com.jalroro.kakaowork.data.source.local.database.entity.FavoriteUserEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteUser + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteUser)
        }
        // favorite_department mirrors favorite_user. department_id is key position 1, and its two
        // indices are expected with the same unique and non-unique pairing.
        val _columnsFavoriteDepartment: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsFavoriteDepartment.put("department_id", TableInfo.Column("department_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteDepartment.put("item_order", TableInfo.Column("item_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteDepartment.put("space_id", TableInfo.Column("space_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteDepartment.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFavoriteDepartment.put("user_count", TableInfo.Column("user_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFavoriteDepartment: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFavoriteDepartment: HashSet<TableInfo.Index> = HashSet(2)
        _indicesFavoriteDepartment.add(TableInfo.Index("favorite_department_index1", true, listOf("department_id"), listOf("ASC")))
        _indicesFavoriteDepartment.add(TableInfo.Index("favorite_department_index2", false, listOf("item_order"), listOf("ASC")))
        val _infoFavoriteDepartment: TableInfo = TableInfo("favorite_department", _columnsFavoriteDepartment, _foreignKeysFavoriteDepartment, _indicesFavoriteDepartment)
        val _existingFavoriteDepartment: TableInfo = TableInfo.read(db, "favorite_department")
        if (!_infoFavoriteDepartment.equals(_existingFavoriteDepartment)) {
          return RoomOpenHelper.ValidationResult(false, """
              |favorite_department(com.jalroro.kakaowork.data.source.local.database.entity.FavoriteDepartmentEntity).
              | Expected:
              |""".trimMargin() + _infoFavoriteDepartment + """
              |
              | Found:
              |""".trimMargin() + _existingFavoriteDepartment)
        }
        // link_scrap has a two-part key, with message_id at 1 and url at 2, and expects neither a
        // foreign key nor an index.
        val _columnsLinkScrap: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsLinkScrap.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("url", TableInfo.Column("url", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("image_url", TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("desc", TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("host", TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("suspected", TableInfo.Column("suspected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLinkScrap.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLinkScrap: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLinkScrap: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLinkScrap: TableInfo = TableInfo("link_scrap", _columnsLinkScrap, _foreignKeysLinkScrap, _indicesLinkScrap)
        val _existingLinkScrap: TableInfo = TableInfo.read(db, "link_scrap")
        if (!_infoLinkScrap.equals(_existingLinkScrap)) {
          return RoomOpenHelper.ValidationResult(false, """
              |link_scrap(com.jalroro.kakaowork.data.source.local.database.entity.LinkScrapEntity).
              | Expected:
              |""".trimMargin() + _infoLinkScrap + """
              |
              | Found:
              |""".trimMargin() + _existingLinkScrap)
        }
        // All twelve account_setting columns are expected NOT NULL with no default text, matching
        // the CREATE TABLE.
        val _columnsAccountSetting: HashMap<String, TableInfo.Column> = HashMap(12)
        _columnsAccountSetting.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("convo_sort_type", TableInfo.Column("convo_sort_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("allow_push", TableInfo.Column("allow_push", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("enable_do_not_disturb", TableInfo.Column("enable_do_not_disturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("enable_vibration", TableInfo.Column("enable_vibration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("alarm_sound", TableInfo.Column("alarm_sound", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("keyword_alarm_sound", TableInfo.Column("keyword_alarm_sound", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("default_bg_color", TableInfo.Column("default_bg_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("pass_code", TableInfo.Column("pass_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("use_biometric", TableInfo.Column("use_biometric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("disallow_push_events", TableInfo.Column("disallow_push_events", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAccountSetting.put("hide_message_type", TableInfo.Column("hide_message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAccountSetting: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAccountSetting: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAccountSetting: TableInfo = TableInfo("account_setting", _columnsAccountSetting, _foreignKeysAccountSetting, _indicesAccountSetting)
        val _existingAccountSetting: TableInfo = TableInfo.read(db, "account_setting")
        if (!_infoAccountSetting.equals(_existingAccountSetting)) {
          return RoomOpenHelper.ValidationResult(false, """
              |account_setting(com.jalroro.kakaowork.data.source.local.database.entity.AccountSettingEntity).
              | Expected:
              |""".trimMargin() + _infoAccountSetting + """
              |
              | Found:
              |""".trimMargin() + _existingAccountSetting)
        }
        // message_extra is keyed by message_id alone and expects one non-unique index,
        // message_extra_index1, on conversation_id.
        val _columnsMessageExtra: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsMessageExtra.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageExtra.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageExtra.put("translate", TableInfo.Column("translate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageExtra.put("translate_loading", TableInfo.Column("translate_loading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageExtra.put("verified", TableInfo.Column("verified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessageExtra: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMessageExtra: HashSet<TableInfo.Index> = HashSet(1)
        _indicesMessageExtra.add(TableInfo.Index("message_extra_index1", false, listOf("conversation_id"), listOf("ASC")))
        val _infoMessageExtra: TableInfo = TableInfo("message_extra", _columnsMessageExtra, _foreignKeysMessageExtra, _indicesMessageExtra)
        val _existingMessageExtra: TableInfo = TableInfo.read(db, "message_extra")
        if (!_infoMessageExtra.equals(_existingMessageExtra)) {
          return RoomOpenHelper.ValidationResult(false, """
              |message_extra(com.jalroro.kakaowork.data.source.local.database.entity.MessageExtraEntity).
              | Expected:
              |""".trimMargin() + _infoMessageExtra + """
              |
              | Found:
              |""".trimMargin() + _existingMessageExtra)
        }
        // work_status expects user_id as its sole key and check_in as NOT NULL. The other four
        // columns are nullable, and there are no foreign keys or indices.
        val _columnsWorkStatus: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsWorkStatus.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkStatus.put("check_in", TableInfo.Column("check_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkStatus.put("location", TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkStatus.put("status", TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkStatus.put("check_in_expire_time", TableInfo.Column("check_in_expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkStatus.put("status_expire_time", TableInfo.Column("status_expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkStatus: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesWorkStatus: HashSet<TableInfo.Index> = HashSet(0)
        val _infoWorkStatus: TableInfo = TableInfo("work_status", _columnsWorkStatus, _foreignKeysWorkStatus, _indicesWorkStatus)
        val _existingWorkStatus: TableInfo = TableInfo.read(db, "work_status")
        if (!_infoWorkStatus.equals(_existingWorkStatus)) {
          return RoomOpenHelper.ValidationResult(false, """
              |work_status(com.jalroro.kakaowork.data.source.local.database.entity.WorkStatusEntity).
              | Expected:
              |""".trimMargin() + _infoWorkStatus + """
              |
              | Found:
              |""".trimMargin() + _existingWorkStatus)
        }
        // The widest table at 47 columns. Every column after space_id has an expected default, so
        // validation checks that text for each one. For example mobile_max_upload_size must read
        // 1000000000, image_max_upload_size 15000000 and video_max_upload_size 300000000.
        val _columnsSpaceProperty: HashMap<String, TableInfo.Column> = HashMap(47)
        _columnsSpaceProperty.put("space_id", TableInfo.Column("space_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("watermark_mobile", TableInfo.Column("watermark_mobile", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("watermark_chatroom", TableInfo.Column("watermark_chatroom", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("watermark_avatar", TableInfo.Column("watermark_avatar", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("watermark_attachment", TableInfo.Column("watermark_attachment", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("auto_lock", TableInfo.Column("auto_lock", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("prevent_file_download", TableInfo.Column("prevent_file_download", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("security_viewer", TableInfo.Column("security_viewer", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as one quoted string including every comma-separated entry, so
        // any change to that list needs a migration that gives the column the new default.
        _columnsSpaceProperty.put("security_viewer_file_type_allowlist", TableInfo.Column("security_viewer_file_type_allowlist", "TEXT", true, 0, "'jpg,png,doc,docx,rtf,ppt,pptx,show,hwp,pdf,xls,xlsx'", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("message_retention_period", TableInfo.Column("message_retention_period", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("file_retention_period", TableInfo.Column("file_retention_period", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("ads", TableInfo.Column("ads", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("workengine_schedule", TableInfo.Column("workengine_schedule", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("external_schedule", TableInfo.Column("external_schedule", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("message_length_limits", TableInfo.Column("message_length_limits", "INTEGER", true, 0, "10000", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("message_revocable_in", TableInfo.Column("message_revocable_in", "INTEGER", true, 0, "5", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("backup", TableInfo.Column("backup", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("prevent_file_upload_grid", TableInfo.Column("prevent_file_upload_grid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("prevent_file_upload_external", TableInfo.Column("prevent_file_upload_external", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("prevent_file_upload", TableInfo.Column("prevent_file_upload", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("restrict_file_type", TableInfo.Column("restrict_file_type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("restrict_file_type_allowlist", TableInfo.Column("restrict_file_type_allowlist", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("mobile_max_upload_size", TableInfo.Column("mobile_max_upload_size", "INTEGER", true, 0, "1000000000", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("image_max_upload_size", TableInfo.Column("image_max_upload_size", "INTEGER", true, 0, "15000000", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("video_max_upload_size", TableInfo.Column("video_max_upload_size", "INTEGER", true, 0, "300000000", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("space_plan", TableInfo.Column("space_plan", "TEXT", true, 0, "'Free'", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("dlp_android", TableInfo.Column("dlp_android", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("external_conversations_activated", TableInfo.Column("external_conversations_activated", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("translation", TableInfo.Column("translation", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("user_invitation_enable", TableInfo.Column("user_invitation_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("mdm_activate", TableInfo.Column("mdm_activate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("vaccine_activate", TableInfo.Column("vaccine_activate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("work_status_enable", TableInfo.Column("work_status_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("custom_work_status_enable", TableInfo.Column("custom_work_status_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("secret_conversation_enable", TableInfo.Column("secret_conversation_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("secret_conversation_first", TableInfo.Column("secret_conversation_first", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // The nullable TEXT columns expect the default text NULL, written exactly as in the CREATE
        // TABLE statement.
        _columnsSpaceProperty.put("removable_conversation_types", TableInfo.Column("removable_conversation_types", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("switch_secret_conversation", TableInfo.Column("switch_secret_conversation", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("allow_change_conversation_only_host", TableInfo.Column("allow_change_conversation_only_host", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("leave_conversation_quietly_enable", TableInfo.Column("leave_conversation_quietly_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("workboard_tab_enable", TableInfo.Column("workboard_tab_enable", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("workboard_tab_url", TableInfo.Column("workboard_tab_url", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("marketing_banner_enable", TableInfo.Column("marketing_banner_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("agit_enable", TableInfo.Column("agit_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("not_downloadable_space_ids", TableInfo.Column("not_downloadable_space_ids", "TEXT", false, 0, "NULL", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("file_upload_mode", TableInfo.Column("file_upload_mode", "TEXT", true, 0, "'v1'", TableInfo.CREATED_FROM_ENTITY))
        _columnsSpaceProperty.put("kwchatbot_enable", TableInfo.Column("kwchatbot_enable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSpaceProperty: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSpaceProperty: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSpaceProperty: TableInfo = TableInfo("space_property", _columnsSpaceProperty, _foreignKeysSpaceProperty, _indicesSpaceProperty)
        val _existingSpaceProperty: TableInfo = TableInfo.read(db, "space_property")
        if (!_infoSpaceProperty.equals(_existingSpaceProperty)) {
          return RoomOpenHelper.ValidationResult(false, """
              |space_property(com.jalroro.kakaowork.data.source.local.database.entity.SpacePropertyEntity).
              | Expected:
              |""".trimMargin() + _infoSpaceProperty + """
              |
              | Found:
              |""".trimMargin() + _existingSpaceProperty)
        }
        // The key is account_id at 1 and the text id at 2. The six start and end columns are all
        // nullable, as is organizer_email.
        val _columnsCalendarReminderItem: HashMap<String, TableInfo.Column> = HashMap(18)
        _columnsCalendarReminderItem.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("id", TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("event_url", TableInfo.Column("event_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("notification_time", TableInfo.Column("notification_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("is_all_day", TableInfo.Column("is_all_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("calendar_summary", TableInfo.Column("calendar_summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("calendar_uuid", TableInfo.Column("calendar_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("organizer_displayName", TableInfo.Column("organizer_displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("organizer_email", TableInfo.Column("organizer_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("organizer_kakaoworkUserId", TableInfo.Column("organizer_kakaoworkUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("start_date", TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("start_dateTime", TableInfo.Column("start_dateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("start_timeZone", TableInfo.Column("start_timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("end_date", TableInfo.Column("end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("end_dateTime", TableInfo.Column("end_dateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCalendarReminderItem.put("end_timeZone", TableInfo.Column("end_timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCalendarReminderItem: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCalendarReminderItem: HashSet<TableInfo.Index> = HashSet(1)
        _indicesCalendarReminderItem.add(TableInfo.Index("index_calendar_reminder_item_account_id_id", false, listOf("account_id", "id"), listOf("ASC", "ASC")))
        val _infoCalendarReminderItem: TableInfo = TableInfo("calendar_reminder_item", _columnsCalendarReminderItem, _foreignKeysCalendarReminderItem, _indicesCalendarReminderItem)
        val _existingCalendarReminderItem: TableInfo = TableInfo.read(db, "calendar_reminder_item")
        if (!_infoCalendarReminderItem.equals(_existingCalendarReminderItem)) {
          return RoomOpenHelper.ValidationResult(false, """
              |calendar_reminder_item(com.jalroro.kakaowork.data.source.local.database.entity.CalendarReminderEntity).
              | Expected:
              |""".trimMargin() + _infoCalendarReminderItem + """
              |
              | Found:
              |""".trimMargin() + _existingCalendarReminderItem)
        }
        // certify_info expects account_id as its only key column and emergency_v1_extra as its
        // only nullable column.
        val _columnsCertifyInfo: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsCertifyInfo.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifyInfo.put("request_id", TableInfo.Column("request_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifyInfo.put("exchange_key_encoded", TableInfo.Column("exchange_key_encoded", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifyInfo.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifyInfo.put("last_activated_at", TableInfo.Column("last_activated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCertifyInfo.put("emergency_v1_extra", TableInfo.Column("emergency_v1_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCertifyInfo: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCertifyInfo: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCertifyInfo: TableInfo = TableInfo("certify_info", _columnsCertifyInfo, _foreignKeysCertifyInfo, _indicesCertifyInfo)
        val _existingCertifyInfo: TableInfo = TableInfo.read(db, "certify_info")
        if (!_infoCertifyInfo.equals(_existingCertifyInfo)) {
          return RoomOpenHelper.ValidationResult(false, """
              |certify_info(com.jalroro.kakaowork.data.source.local.database.entity.CertifyInfoEntity).
              | Expected:
              |""".trimMargin() + _infoCertifyInfo + """
              |
              | Found:
              |""".trimMargin() + _existingCertifyInfo)
        }
        // identification is the last table checked. Its unique search index must span type, value
        // and space_id in that order, each ascending.
        val _columnsIdentification: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsIdentification.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIdentification.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIdentification.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIdentification.put("space_id", TableInfo.Column("space_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIdentification.put("display_value", TableInfo.Column("display_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIdentification: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesIdentification: HashSet<TableInfo.Index> = HashSet(1)
        _indicesIdentification.add(TableInfo.Index("identification_search_index", true, listOf("type", "value", "space_id"), listOf("ASC", "ASC", "ASC")))
        val _infoIdentification: TableInfo = TableInfo("identification", _columnsIdentification, _foreignKeysIdentification, _indicesIdentification)
        val _existingIdentification: TableInfo = TableInfo.read(db, "identification")
        if (!_infoIdentification.equals(_existingIdentification)) {
          return RoomOpenHelper.ValidationResult(false, """
              |identification(com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity).
              | Expected:
              |""".trimMargin() + _infoIdentification + """
              |
              | Found:
              |""".trimMargin() + _existingIdentification)
        }
        // Reached only when all eighteen comparisons matched. The null message means there is no
        // mismatch text to report.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "05fb450ec8fa2503335f66d4fae10468", "cdd7d1ce3510af752f10ec2202c16077")
    // Hands the SQLite layer the context and file name from the configuration together with the
    // RoomOpenHelper callback, so every create, upgrade and open event reaches the delegate above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the builder configuration, which decides the concrete SQLite
    // implementation. The returned helper does not open the file yet; that happens the first time
    // a readable or writable database is requested.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Builds the tracker that lets observers learn which tables were written. The schema has no
   * shadow tables and no views, so both maps are empty.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // These are the same eighteen names as in createAllTables. The tracker knows only the tables
    // listed here, so any new table has to be added to this list too.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "account", "conversations", "message", "conversation_extra", "send_message", "recent_notice", "message_read_info", "users", "favorite_user", "favorite_department", "link_scrap", "account_setting", "message_extra", "work_status", "space_property", "calendar_reminder_item", "certify_info", "identification")
  }

  /**
   * Deletes every row of every app table in one transaction. The schema and room_master_table are
   * left in place.
   */
  override fun clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below can take a long time.
    super.assertNotMainThread()
    // Getting the writable database opens the file if it is not open yet. That runs onOpen and
    // enables foreign keys before the deletes.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The transaction is started through RoomDatabase rather than directly on _db, so the
      // library's own transaction handling, including the invalidation tracker, sees these
      // deletes.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `account`")
      // With foreign keys on, deleting conversations cascades into message, conversation_extra,
      // send_message, recent_notice and message_read_info. The DELETE statements that follow for
      // those five tables find them empty unless rows exist without a matching conversation.
      _db.execSQL("DELETE FROM `conversations`")
      _db.execSQL("DELETE FROM `message`")
      _db.execSQL("DELETE FROM `conversation_extra`")
      _db.execSQL("DELETE FROM `send_message`")
      _db.execSQL("DELETE FROM `recent_notice`")
      _db.execSQL("DELETE FROM `message_read_info`")
      _db.execSQL("DELETE FROM `users`")
      _db.execSQL("DELETE FROM `favorite_user`")
      _db.execSQL("DELETE FROM `favorite_department`")
      _db.execSQL("DELETE FROM `link_scrap`")
      _db.execSQL("DELETE FROM `account_setting`")
      _db.execSQL("DELETE FROM `message_extra`")
      _db.execSQL("DELETE FROM `work_status`")
      _db.execSQL("DELETE FROM `space_property`")
      _db.execSQL("DELETE FROM `calendar_reminder_item`")
      _db.execSQL("DELETE FROM `certify_info`")
      _db.execSQL("DELETE FROM `identification`")
      // Marks the batch for commit. If any DELETE throws, this line is skipped and endTransaction
      // rolls all eighteen deletes back.
      super.setTransactionSuccessful()
    } finally {
      // Sits in finally, so the transaction is closed even after a failed DELETE, and the
      // checkpoint and VACUUM steps still run.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. It is skipped when clearAllTables was called
      // within an enclosing transaction that is still open; otherwise it rebuilds the file and
      // returns the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the type converter classes its queries need, and the library checks
   * this against the converters supplied on the builder. Every list here is empty, so these DAOs
   * need no converter instance from the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(UserDao::class.java, emptyList())
    _typeConvertersMap.put(ConversationDao::class.java, emptyList())
    _typeConvertersMap.put(ConvoExtraDao::class.java, emptyList())
    _typeConvertersMap.put(MessageDao::class.java, emptyList())
    _typeConvertersMap.put(MessageReadInfoDao::class.java, emptyList())
    _typeConvertersMap.put(SendMessageDao::class.java, emptyList())
    _typeConvertersMap.put(RecentNoticeDao::class.java, emptyList())
    _typeConvertersMap.put(FavoriteUserDao::class.java, emptyList())
    _typeConvertersMap.put(FavoriteDeptDao::class.java, emptyList())
    _typeConvertersMap.put(AccountDao::class.java, emptyList())
    _typeConvertersMap.put(LinkScrapDao::class.java, emptyList())
    _typeConvertersMap.put(AccountSettingDao::class.java, emptyList())
    _typeConvertersMap.put(MessageExtraDao::class.java, emptyList())
    _typeConvertersMap.put(WorkStatusDao::class.java, emptyList())
    _typeConvertersMap.put(SpacePropertyDao::class.java, emptyList())
    _typeConvertersMap.put(CalendarReminderDao::class.java, emptyList())
    _typeConvertersMap.put(CertifyInfoDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so the builder does not have to provide any auto-migration spec instances.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no auto-migrations. Moving an older file to version 45 therefore depends on Migration
   * objects given to the builder or on destructive fallback, and without either the upgrade path
   * in RoomOpenHelper fails.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazy holder's value: the first call constructs the DAO, and every
   * later call on the same database gets that same instance.
   */
  public override fun userDao(): UserDao = _userDao.value

  public override fun conversationDao(): ConversationDao = _conversationDao.value

  public override fun convoExtraDao(): ConvoExtraDao = _convoExtraDao.value

  public override fun messageDao(): MessageDao = _messageDao.value

  public override fun messageReadInfoDao(): MessageReadInfoDao = _messageReadInfoDao.value

  public override fun sendMessageDao(): SendMessageDao = _sendMessageDao.value

  public override fun recentNoticeDao(): RecentNoticeDao = _recentNoticeDao.value

  public override fun favoriteUserDao(): FavoriteUserDao = _favoriteUserDao.value

  public override fun favoriteDeptDao(): FavoriteDeptDao = _favoriteDeptDao.value

  public override fun accountDao(): AccountDao = _accountDao.value

  public override fun linkScrapDao(): LinkScrapDao = _linkScrapDao.value

  public override fun accountSettingDao(): AccountSettingDao = _accountSettingDao.value

  public override fun messageExtraDao(): MessageExtraDao = _messageExtraDao.value

  public override fun workStatusDao(): WorkStatusDao = _workStatusDao.value

  public override fun spacePropertyDao(): SpacePropertyDao = _spacePropertyDao.value

  public override fun calendarReminderDao(): CalendarReminderDao = _calendarReminderDao.value

  public override fun certifyInfoDao(): CertifyInfoDao = _certifyInfoDao.value
}
