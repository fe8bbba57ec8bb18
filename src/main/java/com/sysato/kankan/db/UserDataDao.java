/*
 * Static data-access helpers over UserDataProvider, where each method addresses one table by an
 * integer type: 0 holds search keywords, 1 messages, 2 topics read into Message2, and 3 users.
 * Message rows are written from HistoryRecord fields and read back into HistoryRecord objects
 * whose startItem and endItem are filled by getUser, so listing conversations or pages runs
 * several queries per row. Most lookups open a Cursor, use its row count or first row, and close
 * it, treating a null cursor as no rows. Selections bind string ids through '?' placeholders
 * filled by selectionArgs, while numeric ids are concatenated into the SQL text.
 */
package com.sysato.kankan.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.sysato.kankan.helper.TimeFormatter;
import com.sysato.kankan.model.HistoryRecord;
import com.sysato.kankan.model.HistoryRecordComparator;
import com.sysato.kankan.model.Message2;
import com.sysato.kankan.model.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * 附属信息Dao层接口
 */
public class UserDataDao {

	private static final String TAG = UserDataDao.class.getName();

	/**
	 * is_read列的取值
	 */
	private static final int READED = 1;
	private static final int UNREADED = 0;

	/**
	 * 标记用户已经阅读过消息
	 * 
	 * @param userId
	 *            别人的ID
	 * @param lastMessageId
	 *            此ID及之前的消息都标记为已读
	 */
	public static void markMessagesRead(String userId, String lastMessageId) {
		// Integer.valueOf throws NumberFormatException for a non-numeric id; for lastMessageId
		// "42" the clause becomes (from_id=? or to_id=?) and (message_id <= 42).
		String clause = String.format("(%s) and (%s)", "from_id=? or to_id=?", "message_id <= "
				+ Integer.valueOf(lastMessageId));
		ContentValues values = new ContentValues(1);
		values.put("is_read", READED);
		// Both placeholders get userId, so every message sent by or to that user up to the id is
		// set to READED, whoever the other party is.
		UserDataProvider.updateByType(1, values, clause, selectionArgs(userId, userId));
	}

	/**
	 * 添加留言
	 * 
	 * @param msg
	 *            留言
	 * @return 是否插入成功
	 */
	public static boolean saveMessage(HistoryRecord msg) {
		return insertOrUpdateMessage(msg, false);
	}

	/**
	 * 插入留言；留言已存在时更新双方的用户信息
	 * 
	 * @param msg
	 *            留言
	 * @param inReceive
	 *            为true时留言标记为已读
	 * @return 是否插入成功
	 */
	public static boolean insertOrUpdateMessage(HistoryRecord msg, boolean inReceive) {
		// A message is keyed by recordId; a new one is inserted with the sender id in from_id, the
		// receiver id in to_id, title as text and playTime as a decimal string, and only this
		// branch returns true.
		if (!messageExists(msg.recordId)) {
			ContentValues values = new ContentValues(6);
			values.put("message_id", msg.recordId);
			values.put("from_id", msg.startItem.videoId);
			values.put("to_id", msg.endItem.videoId);
			values.put("message", msg.title);
			values.put("timestamp", String.valueOf(msg.playTime));
			// A received message is stored as read; otherwise msg.type is written unchanged, and a
			// type of 0 makes the row count as unread in hasUnreadMessages and getUnreadCount.
			values.put("is_read", inReceive ? READED : msg.type);
			UserDataProvider.insertByType(1, values);
			return true;
		} else {
			// An existing message is not rewritten; only both users' rows are inserted or
			// refreshed through saveUser.
			saveUser(msg.startItem);
			saveUser(msg.endItem);
		}
		return false;
	}

	/**
	 * 判断当前项与前一项的时间是否不相近，第一项总是返回true
	 * 
	 * @param msgs
	 *            消息的列表(注意idx=列表长度，可以传列表长度的位置1，表示当前项的前一项就是列表的最后一项)
	 * @param idx
	 *            当前项的位置
	 * @param timestamp
	 *            当前项的时间
	 */
	public static boolean needsTimeHeader(ArrayList<HistoryRecord> msgs, int idx, long timestamp) {
		// Callers pass idx equal to the list's current size, so msgs.get(idx - 1) is the record
		// added just before; idx 0 always yields true, while idx 3 compares against element 2's
		// playTime.
		if (idx > 0) {
			HistoryRecord lastItem = msgs.get(idx - 1);
			return !TimeFormatter.isWithinMinute(lastItem.playTime, timestamp);
		}
		return true;
	}

	/**
	 * 添加留言
	 * 
	 * @param msgs
	 *            留言
	 */
	public static boolean saveMessages(HistoryRecord[] msgs) {
		if (msgs != null) {
			// Each record is saved on its own, duplicates are skipped by insertOrUpdateMessage,
			// and true is returned regardless, including for a null array.
			for (int j = 0; j != msgs.length; j++) {
				saveMessage(msgs[j]);
			}
		}
		return true;
	}

	/**
	 * 获取某人的最后留言
	 * 
	 * @param selfId
	 *            我的ID
	 * @param userId
	 *            某人的ID
	 * @return 消息内容
	 */
	public static String getLastMessage(String selfId, String userId) {
		String lastMsg = null;

		String[] ret = { "message" };
		// With args (selfId, userId, userId, selfId) this matches rows sent self to user or user
		// to self, and the query orders them newest first by timestamp.
		String where = String.format("(%s) or (%s)",
				"from_id=? and to_id=?",
				"from_id=? and to_id=?");
		Cursor results = UserDataProvider.queryByType(1, ret, where,
				selectionArgs(selfId, userId, userId, selfId), "timestamp DESC");
		if (null != results) {
			// On an empty cursor moveToFirst just returns false, so the count check keeps
			// getString from running without a row and null is returned.
			results.moveToFirst();
			int cnt = results.getCount();
			if (cnt > 0) {
				lastMsg = results.getString(results.getColumnIndexOrThrow("message"));
			}
			results.close();
		}
		return lastMsg;
	}

	/**
	 * 获取某人的最后留言的时间
	 * 
	 * @param selfId
	 *            我的ID
	 * @param userId
	 *            某人的ID
	 * @return 消息的时间戳
	 */
	public static String getLastTimestamp(String selfId, String userId) {
		String lastMsg = null;

		String[] ret = { "timestamp" };
		String where = String.format("(%s) or (%s)",
				"from_id=? and to_id=?",
				"from_id=? and to_id=?");
		// Same pair query as getLastMessage but reading timestamp, which insertOrUpdateMessage
		// stored as a string; null when the pair has no rows.
		Cursor results = UserDataProvider.queryByType(1, ret, where,
				selectionArgs(selfId, userId, userId, selfId), "timestamp DESC");
		if (null != results) {
			results.moveToFirst();
			int cnt = results.getCount();
			if (cnt > 0) {
				lastMsg = results.getString(results.getColumnIndexOrThrow("timestamp"));
			}
			results.close();
		}
		return lastMsg;
	}

	/**
	 * 返回会话列表
	 * 
	 * @param selfId
	 *            我的ID
	 * @return 会话列表
	 */
	public static ArrayList<HistoryRecord> getConversations(String selfId) {
		/* 按发送方和接收方去重 */
		Cursor results = UserDataProvider.queryByTypeDistinct(true, 1, new String[] {
				"from_id",
				"to_id" }, null, null, null);

		ArrayList<HistoryRecord> history = new ArrayList<HistoryRecord>();
		// Holds every id already seen in a listed pair; a row is skipped only when both its ids
		// are present, so after (a,b) is listed, (b,a) is skipped but (a,c) is still added and
		// marks c as seen.
		HashMap<String, String> distinct = new HashMap<String, String>();
		if (null != results) {
			int count = results.getCount();
			if (count > 0) {
				String fid, tid;
				results.moveToFirst();
				for (int i = 0; i < count; i++) {
					HistoryRecord conv = new HistoryRecord();
					fid = results.getString(results.getColumnIndexOrThrow("from_id"));
					tid = results.getString(results.getColumnIndexOrThrow("to_id"));
					if ((distinct.get(fid) != null) && (distinct.get(tid) != null)) {
						results.moveToNext();
						continue;
					} else {
						distinct.put(fid, fid);
						distinct.put(tid, tid);
					}
					conv.startItem = new VideoItem();
					// getUser never returns null; only the id is set when the user row is absent.
					conv.startItem = getUser(fid);
					conv.endItem = new VideoItem();
					conv.endItem = getUser(tid);
					// type is 1 when either direction of the pair still has a row with is_read 0,
					// otherwise 0.
					conv.type = hasUnreadMessages(conv.startItem.videoId, conv.endItem.videoId) ? 1 : 0;
					conv.title = getLastMessage(conv.startItem.videoId, conv.endItem.videoId);
					// parseLong throws NumberFormatException if no timestamp row matches the ids
					// of the pair.
					conv.playTime = Long.parseLong(getLastTimestamp(
							conv.startItem.videoId, conv.endItem.videoId));
					history.add(conv);
					results.moveToNext();
				}
			}
			results.close();
		}
		// Ordering is left to HistoryRecordComparator, built from a fresh empty record.
		Collections.sort(history, new HistoryRecordComparator(
				Objects.requireNonNull(new HistoryRecord())));
		return history;
	}

	/**
	 * 返回留言列表，在给定个数的基础上多取10条
	 * 
	 * @param selfId
	 *            我的ID
	 * @param otherId
	 *            某人的ID
	 * @param timestamp
	 *            已有留言的个数
	 * @return 留言列表
	 */
	public static ArrayList<HistoryRecord> getRecentMessages(String selfId, String otherId,
			int timestamp) {
		// timestamp is passed as the message count with reset false, so the query fetches that
		// count plus 10 rows; 20 already shown gives a limit of 30.
		return getMessagesPage(selfId, otherId, timestamp, false);
	}

	public static ArrayList<HistoryRecord> getMessages(String selfId, String otherId,
			int messsageId) {
		StringBuilder sb = new StringBuilder();
		String from = "from_id=? and to_id=?";
		String to = "to_id=? and from_id=?";

		// For messsageId 7 the selection is ((from_id=? and to_id=?) or (to_id=? and from_id=?))
		// and (message_id>=7); with args (selfId, otherId, selfId, otherId) the second part
		// matches messages from otherId to selfId.
		String where = String.format("(%s) and (%s)", String.format("(%s) or (%s)", from, to),
				sb.append("message_id>=").append(messsageId).toString());
		String order = "timestamp desc";
		// A null limit returns every matching row.
		Cursor results = UserDataProvider.queryByTypeWithLimit(1, null, where,
				selectionArgs(selfId, otherId, selfId, otherId), order, null);
		ArrayList<HistoryRecord> history = new ArrayList<HistoryRecord>();
		if (results != null) {
			int count = results.getCount();
			if (count > 0) {
				// Rows come newest first, so walking from the last row backwards fills history
				// oldest first, which needsTimeHeader relies on to compare each record with the
				// one before it.
				results.moveToLast();
				for (int i = 0; i < count; i++) {
					HistoryRecord conv = new HistoryRecord();
					conv.startItem = new VideoItem();
					conv.startItem = getUser(results.getString(results
							.getColumnIndexOrThrow("from_id")));
					conv.endItem = new VideoItem();
					conv.endItem = getUser(results.getString(results
							.getColumnIndexOrThrow("to_id")));
					conv.title = results.getString(results.getColumnIndexOrThrow("message"));
					conv.recordId = results.getInt(results.getColumnIndexOrThrow("message_id"));
					conv.playTime = Long.parseLong(results.getString(results
							.getColumnIndexOrThrow("timestamp")));
					// completed is true for the first record and whenever a record's playTime is
					// not within a minute of the previous record's, marking where a time header
					// goes.
					conv.completed = needsTimeHeader(history, i, conv.playTime);
					history.add(conv);
					results.moveToPrevious();
				}
			}
			results.close();
		}
		return history;
	}

	/**
	 * 返回留言列表
	 * 
	 * @param selfId
	 *            我的ID
	 * @param otherId
	 *            某人的ID
	 * @param number
	 *            留言的个数
	 * @param reset
	 *            是否重新加载
	 * @return 留言列表
	 */
	public static ArrayList<HistoryRecord> getMessagesPage(String selfId, String otherId,
			int number, boolean reset) {
		String from = "from_id=? and to_id=?";
		String to = "to_id=? and from_id=?";

		String where = String.format("(%s) or (%s)", from, to);
		String order = "timestamp desc";
		// The limit text is "0 ,N": offset 0 and N rows, with N equal to number when reset and
		// number + 10 otherwise; number 20 gives 20 or 30 of the newest messages.
		String limit = "0" + " ," + String.valueOf(reset ? 0 + number : 10 + number);

		Cursor results = UserDataProvider.queryByTypeWithLimit(1, null, where,
				selectionArgs(selfId, otherId, selfId, otherId), order, limit);
		ArrayList<HistoryRecord> history = new ArrayList<HistoryRecord>();
		if (results != null) {
			int count = results.getCount();
			if (count > 0) {
				// Same reversal and header marking as getMessages, so the page is returned oldest
				// first.
				results.moveToLast();
				for (int i = 0; i < count; i++) {
					HistoryRecord conv = new HistoryRecord();
					conv.startItem = new VideoItem();
					conv.startItem = getUser(results.getString(results
							.getColumnIndexOrThrow("from_id")));
					conv.endItem = new VideoItem();
					conv.endItem = getUser(results.getString(results
							.getColumnIndexOrThrow("to_id")));
					conv.title = results.getString(results.getColumnIndexOrThrow("message"));
					conv.recordId = results.getInt(results.getColumnIndexOrThrow("message_id"));
					conv.playTime = Long
							.parseLong(results.getString(results
									.getColumnIndexOrThrow("timestamp")));
					conv.completed = needsTimeHeader(history, i, conv.playTime);
					history.add(conv);
					results.moveToPrevious();
				}
			}
			results.close();
		}
		return history;
	}

	/**
	 * 获取所有消息中最大的消息ID
	 * 
	 * @return 消息ID，没有消息时为"-1"
	 */
	public static String getLastMessageId() {
		// Stays "-1" when the cursor is null or the table is empty; otherwise it is the first row
		// of a message_id descending scan.
		String lastId = "-1";
		Cursor cursor = UserDataProvider.queryByType(1, null, null, null, "message_id DESC");
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				lastId = cursor.getString(cursor.getColumnIndex("message_id"));
			}
			cursor.close();
		}
		return lastId;
	}

	/**
	 * 用户之间是否有未读信息
	 * 
	 * @param userId
	 *            我的ID
	 * @param otherId
	 *            某人的ID
	 */
	public static boolean hasUnreadMessages(String userId, String otherId) {
		String from = "from_id=? and to_id=?";
		String to = "from_id=? and to_id=?";
		StringBuilder sb = new StringBuilder();
		// from and to are identical text, so the selection is (from_id=? and to_id=? or from_id=?
		// and to_id=?) and (is_read=0); AND binds tighter than OR, and args (userId, otherId,
		// otherId, userId) match unread rows in either direction.
		String where = String.format("(%s or %s) and (%s)", from, to, sb.append("is_read=")
				.append(UNREADED).toString());
		Cursor cursor = UserDataProvider.queryByType(1, null, where,
				selectionArgs(userId, otherId, otherId, userId), null);
		if (cursor != null) {
			boolean hasUnread = cursor.getCount() > 0;
			cursor.close();
			return hasUnread;

		}
		return false;
	}

	/**
	 * 所有未读消息的个数
	 * 
	 * @param userId
	 *            我的ID(未使用)
	 * @return 消息数目
	 */
	public static int getUnreadCount(String userId) {
		int count = 0;
		// Counts unread rows over the whole message table, with no user id in the selection.
		Cursor results = UserDataProvider.queryByType(1, null, "is_read=" + UNREADED, null, null);
		if (null != results) {
			count = results.getCount();
			results.close();
		}
		return count;
	}

	/**
	 * 当前消息是否已经存在于数据库
	 * 
	 * @param messageId
	 *            消息ID
	 */
	public static boolean messageExists(int messageId) {
		// Existence is decided by row count for that message_id; a null cursor reports false,
		// which sends insertOrUpdateMessage to its insert branch.
		Cursor results = UserDataProvider.queryByType(1, null, "message_id=" + messageId, null,
				null);
		if (null != results) {
			boolean hasRused = results.getCount() > 0;
			results.close();
			return hasRused;
		}
		return false;
	}

	/* **********************用户表处理********************** */

	/**
	 * 保存用户，用户不存在时插入，存在时更新
	 * 
	 * @param usr
	 *            用户
	 */
	public static void saveUser(VideoItem usr) {
		// Insert or update is chosen by a separate lookup on userid.
		if (!userExists(usr.videoId)) {
			ContentValues values = new ContentValues(3);
			// videoId maps to userid, pageUrl to image, coverUrl to nickname and locked to vip_in
			// as 1 or 0; getUser reads them back the same way.
			values.put("userid", usr.videoId);
			values.put("image", usr.pageUrl);
			values.put("nickname", usr.coverUrl);
			values.put("vip_in", usr.locked ? 1 : 0);
			UserDataProvider.insertByType(3, values);
		} else
			updateUser(usr);
	}

	public static void updateUser(VideoItem usr) {
		ContentValues values = new ContentValues(3);
		values.put("image", usr.pageUrl);
		values.put("nickname", usr.coverUrl);
		values.put("vip_in", usr.locked ? 1 : 0);
		// Updates the row whose userid equals usr.videoId; the userid itself is left unchanged.
		UserDataProvider.updateByType(3, values, "userid=?",
				selectionArgs(usr.videoId));

	}

	/**
	 * 用户是否存在
	 * 
	 * @param userId
	 *            用户ID
	 */
	public static boolean userExists(String userId) {
		Cursor results = UserDataProvider.queryByType(3, null, "userid=?", selectionArgs(userId),
				null);
		if (null != results) {
			boolean has = results.getCount() > 0;
			results.close();
			return has;
		}
		return false;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userId
	 *            用户ID
	 */
	public static VideoItem getUser(String userId) {
		// Never returns null; when no row matches or the cursor is null, only videoId is set, to
		// userId.
		VideoItem user = new VideoItem();
		user.videoId = userId;
		Cursor results = UserDataProvider.queryByTypeWithLimit(3, null, "userid=?", selectionArgs(userId),
				null, null);
		if (null != results) {
			if (results.getCount() > 0) {
				results.moveToFirst();
				// When a row exists every field, videoId included, is replaced by stored values;
				// vip_in counts as locked only when it equals 1.
				user.videoId = results.getString(results.getColumnIndexOrThrow("userid"));
				user.pageUrl = results.getString(results.getColumnIndexOrThrow("image"));
				user.coverUrl = results.getString(results.getColumnIndexOrThrow("nickname"));
				user.locked = results.getInt(results.getColumnIndexOrThrow("vip_in")) == 1;
			}
			results.close();
		}
		return user;
	}

	/* **********************搜索历史********************************* */

	/**
	 * 清除此前所有的搜索记录
	 */
	public static void clearSearchHistory() {
		// Null selection and arguments delete every row of the keyword table.
		UserDataProvider.deleteByType(0, null, null);
	}

	/**
	 * 获取前20条搜索记录
	 */
	public static String[] getRecentKeywords() {
		Cursor results = UserDataProvider.queryByType(0, null, null, null, "recent_date DESC");
		if (null != results) {
			int count = results.getCount();
			String[] keywords = null;
			if (count > 0) {
				// Rows are newest first by recent_date, so only the 20 most recent keywords are
				// kept; 35 rows yield an array of 20.
				final int number = count > 20 ? 20 : count;
				keywords = new String[number];
				results.moveToFirst();
				for (int j = 0; j < number; j++) {
					keywords[j] = results
							.getString(results.getColumnIndexOrThrow("key_word"));
					results.moveToNext();
				}
			} else {
				keywords = new String[0];
			}
			results.close();
			return keywords;
		}
		// null means no cursor was obtained, while an empty array means no keywords are stored.
		return null;
	}

	/**
	 * 获取关键字的搜索次数
	 * 
	 * @param keyword
	 *            关键字
	 * @return 搜索次数，没有记录时为0
	 */
	private static int getSearchCount(String keyword) {
		int count = 0;
		Cursor results = UserDataProvider.queryByType(0, new String[] { "search_num" },
				"key_word=?", new String[] { keyword }, null);
		if (null != results) {
			if (results.getCount() > 0) {
				results.moveToFirst();
				count = results.getInt(results.getColumnIndexOrThrow("search_num"));
			}
			results.close();
		}
		return count;
	}

	/**
	 * 添加搜索关键字
	 */
	public static void saveSearchKeyword(String keyword, long timestamp) {
		// A count of 0 covers both a missing row and a stored search_num of 0; both cases take the
		// insert branch.
		int searchCount = getSearchCount(keyword);
		if (searchCount > 0) {
			ContentValues values = new ContentValues(2);
			values.put("recent_date", timestamp);
			// Pre-increment stores the old count plus one with the newer timestamp, so 3 becomes
			// 4.
			values.put("search_num", ++searchCount);
			UserDataProvider.updateByType(0, values,
					"key_word=?", new String[] { keyword });
		} else {
			ContentValues values = new ContentValues(3);
			values.put("key_word", keyword);
			values.put("recent_date", timestamp);
			values.put("search_num", 1);
			UserDataProvider.insertByType(0, values);

		}
	}

	/* **********************推荐********************************* */

	/**
	 * 将所有推荐标记为状态2
	 */
	public static void markTopicsFinished() {
		ContentValues values = new ContentValues(1);
		values.put("status", 2);
		// Only rows whose status is not 2 are touched, with the 2 written as a quoted literal.
		UserDataProvider.updateByType(2, values, "status<>\"2\"", null);
	}

	/**
	 * 获取状态不为2的推荐
	 */
	public static ArrayList<Message2> getUnfinishedTopics() {
		// Reads every topic not yet at status 2, in the provider's default order.
		Cursor results = UserDataProvider.queryByType(2, null, "status<>\"2\"", null, null);
		ArrayList<Message2> topics = new ArrayList<Message2>();
		if (null != results) {
			int count = results.getCount();
			if (count > 0) {
				results.moveToFirst();
				for (int i = 0; i < count; i++) {
					Message2 topic = new Message2();
					topic.id = results.getInt(results.getColumnIndexOrThrow("id"));
					topic.type = results.getInt(results.getColumnIndexOrThrow("type"));
					topic.name = results.getString(results.getColumnIndexOrThrow("name"));
					topic.title = results.getString(results.getColumnIndexOrThrow("title"));
					topic.url = results.getString(results.getColumnIndexOrThrow("url"));
					topic.createTime = results.getString(results
							.getColumnIndexOrThrow("create_time"));
					topic.status = results.getInt(results.getColumnIndexOrThrow("status"));
					topics.add(topic);
					results.moveToNext();
				}
			}
			results.close();
		}
		return topics;
	}

	/**
	 * 判断推荐是否存在
	 * 
	 * @param userId
	 *            推荐的ID
	 * @return true 存在；false 不存在
	 */
	public static boolean topicExists(int userId) {
		// The id is placed inside double quotes in the selection rather than bound as an argument.
		Cursor results = UserDataProvider.queryByType(2, null, "id=\"" + userId + "\"", null, null);
		if (null != results) {
			boolean hasExist = results.getCount() > 0;
			results.close();
			return hasExist;
		}
		return false;

	}

	public static boolean saveTopic(Message2 topic) {
		// A topic is inserted only once per id; an existing id returns false without updating the
		// row.
		if (!topicExists(topic.id)) {
			ContentValues values = new ContentValues(7);
			values.put("id", topic.id);
			values.put("type", topic.type);
			values.put("name", topic.name);
			values.put("title", topic.title);
			values.put("url", topic.url);
			values.put("create_time", topic.createTime);
			values.put("status", topic.status);
			UserDataProvider.insertByType(2, values);
			return true;
		}
		return false;
	}

	/**
	 * 获取状态为0的推荐个数
	 * 
	 * @return 推荐个数
	 */
	public static int getPendingTopicCount() {
		int pendingCount = 0;
		// Counts rows with status exactly 0; other statuses below 2 are not included.
		Cursor results = UserDataProvider.queryByType(2, null, "status=0", null, null);
		if (null != results) {
			pendingCount = results.getCount();
			results.close();
		}
		return pendingCount;
	}

	public static void updateTopicStatus(int topicId, int status) {
		ContentValues values = new ContentValues(1);
		values.put("status", status);
		StringBuilder sb = new StringBuilder();
		// For topicId 5 the selection is id="5", so only that topic's status is replaced.
		UserDataProvider.updateByType(2, values, sb.append("id=\"").append(topicId).append("\"").toString(), null);
	}

	public static void clearMessages() {
		// Deletes every row in the message table.
		UserDataProvider.deleteByType(1, null, null);
	}

	/**
	 * Copies the ids into a new array for the '?' placeholders; String.valueOf turns a null id
	 * into the text "null".
	 */
	private static String[] selectionArgs(String... ids) {
		String[] args = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			args[i] = String.valueOf(ids[i]);
		}
		return args;
	}
}
