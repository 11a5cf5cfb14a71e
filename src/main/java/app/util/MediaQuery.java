/*
 * Reads audio and video entries from the external MediaStore tables into AudioInfo and VideoInfo
 * lists. Each method runs one ContentResolver query in the table's default sort order and copies
 * name, path, size, duration and a few other columns from each row. It derives a format from the
 * path's extension and keeps only rows with a positive size. A null cursor yields an empty list.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanrilia.voice2text3.base.entity.AudioInfo;
import com.lanrilia.voice2text3.base.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaQuery {

    public static List<AudioInfo> queryAudios(Context context, String keyword) {
        List<AudioInfo> audioList = new ArrayList<>();
        Cursor cursor;
        // With a keyword, display names are filtered by a LIKE pattern bound as a selection
        // argument, so the keyword matches anywhere in the name, e.g. rec matches my_record.m4a;
        // an empty or null keyword returns all audio.
        if (!TextUtils.isEmpty(keyword)) {
            String where = MediaStore.Audio.Media.DISPLAY_NAME + " LIKE ?";
            String sortOrder = MediaStore.Audio.Media.DEFAULT_SORT_ORDER;
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    where,
                    new String[]{"%" + keyword + "%"},
                    sortOrder);
        } else {
            String sortOrder = MediaStore.Audio.Media.DEFAULT_SORT_ORDER;
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    sortOrder);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AudioInfo audioInfo = new AudioInfo();
                //歌曲名
                String audioName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                audioInfo.setAudioName(audioName);
                audioInfo.setDisplayName(displayName);
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                audioInfo.setPath(path);
                //持续时间
                int audioDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                audioInfo.setDuration(audioDuration);
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                audioInfo.setAudioSize(size);
                if (!TextUtils.isEmpty(path)) {
                    // Text after the last dot, e.g. /music/a.mp3 gives mp3; with no dot,
                    // lastIndexOf returns -1 and the whole path becomes the format.
                    audioInfo.setFormat(path.substring(path.lastIndexOf(".") + 1));
                }
                // DATE_ADDED is in seconds since the epoch, not milliseconds.
                long audioDate = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                audioInfo.setAudioDate(audioDate);
                // Rows with a size of zero or less are dropped.
                if (audioInfo.getAudioSize() > 0) {
                    audioList.add(audioInfo);
                }

            }
            cursor.close();
        }

        return audioList;
    }

    public static List<VideoInfo> queryVideos(Context context) {
        List<VideoInfo> videoList = new ArrayList<>();

        // Queries every external video row with no selection filter.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Video.Media.DEFAULT_SORT_ORDER);

        if (cursor == null) {
            return videoList;
        }
        // 遍历Cursor,最后准备一个ArrList
        videoList.clear();

        while (cursor.moveToNext()) {
            VideoInfo videoInfo = new VideoInfo();

            //视频名称
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            videoInfo.setDisplayName(name);

            long size =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            videoInfo.setSize(size);

            String title =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            videoInfo.setTitle(title);

            /**
             * MediaStore.Video.Media.DURATION=视频文件的时长
             */
            int duration =
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

            videoInfo.setDuration(duration);

            //视频id
            long videoId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            videoInfo.setId(videoId);

            //视频全路径
            String videoPath =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            videoInfo.setPath(videoPath);
            if (!TextUtils.isEmpty(videoPath)) {
                // Extension after the last dot; without a dot, the whole path becomes the format.
                videoInfo.setFileFormat(videoPath.substring(videoPath.lastIndexOf(".") + 1));
            }
            // Only videos with a positive size are returned.
            if (videoInfo.getSize() > 0) {
                videoList.add(videoInfo);
            }
        }

        cursor.close();
        return videoList;
    }

}
