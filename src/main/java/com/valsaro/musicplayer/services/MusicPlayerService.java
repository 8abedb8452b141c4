/*
 * Plays a queue of songs through one static MediaPlayer and keeps the queue state static
 * (songArrayList, the shuffle pool randomArrayList, currentPosition and previousPosition), so
 * other components can read and fill it. Commands arrive either as broadcasts handled by
 * playerBroadcast, sent by screens and by the notification buttons, or as direct calls through
 * MusicBinder. Each command moves the position, calls playSong, sends a PLAYER_* broadcast
 * carrying the position and rebuilds the ongoing notification. playSong prepares asynchronously
 * and onPrepared starts playback; onCompletion then follows the repeat preference. A pause fades
 * the volume on a timer thread before pausing, and a resume or a new song cancels that fade.
 */
package com.valsaro.musicplayer.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteConstraintException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valsaro.musicplayer.MyApplication;
import com.valsaro.musicplayer.R;
import com.valsaro.musicplayer.activities.MainActivity;
import com.valsaro.musicplayer.fragments.PlayerFragment;
import com.valsaro.musicplayer.helpers.AppSharedPreferences;
import com.valsaro.musicplayer.models.RecentModel;
import com.valsaro.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * The queue that every position indexes into. It is filled by other code; onCreate only
     * replaces it with an empty list.
     */
    public static ArrayList<Song> songArrayList;

    /**
     * Songs not yet played while shuffling: playSong removes each song it starts, nextSong refills
     * the pool when it is empty, and delete and new-playlist reset it to the whole queue.
     */
    public static ArrayList<Song> randomArrayList;

    /**
     * Static so that getMediaPlayer and EqualizerService can reach it. It is created in onCreate
     * and released in onDestroy.
     */
    private static MediaPlayer mediaPlayer;

    private IBinder musicBind;

    private static Song playingSong;

    /**
     * The index in songArrayList of the song being played; playSong and updateNotification use it,
     * so callers set it before playing.
     */
    public static int currentPosition;

    /**
     * The fade step, kept within 0..100 by updateVolumeMediaPlayer, which turns it into the player
     * volume.
     */
    private int mediaPlayerVolume;

    /**
     * The index held before the last move. previousSong steps back to it, and when it equals
     * currentPosition there is no step to undo.
     */
    public static int previousPosition;

    private AppSharedPreferences appSp;

    public static final String ACTION_PREVIOUS_SONG = "musicplayer.previous";
    public static final String ACTION_NEXT_SONG = "musicplayer.next";
    public static final String ACTION_RESUME_SONG = "musicplayer.play";
    public static final String ACTION_PLAY_AT_POS_SONG = "musicplayer.playposition";
    public static final String ACTION_PAUSE_SONG = "musicplayer.pause";
    public static final String ACTION_SEEKTO_SONG = "musicplayer.seekto";
    public static final String ACTION_FAVORITE_UNFAV_SONG = "musicplayer.fav_unfav";
    public static final String ACTION_DELETE_SONG = "musicplayer.delete";
    public static final String ACTION_SET_NEW_PLAYLIST = "musicplayer.setplaylist";

    public static final String PLAYER_PREVIOUS_EVENT = "player.event.previous";
    public static final String PLAYER_NEXT_EVENT = "player.event.next";
    public static final String PLAYER_RESUME_EVENT = "player.event.play";
    public static final String PLAYER_PAUSE_EVENT = "player.event.pause";
    public static final String PLAYER_OUT_OF_SONG_EVENT = "player.event.outofsong";
    public static final String PLAYER_SONG_ERROR_EVENT = "player.event.error";
    public static final String PLAYER_PLAY_AT_POS_EVENT = "player.event.playposition";
    public static final String PLAYER_NEW_PLAYLIST = "player.event.newplaylist";
    public static final String EXTRA_EVENT_PLAY_POSITION = "player.event.position";
    public static final String EXTRA_ACTION_PLAY_POSITION = "musicplay.extra.position";
    public static final String EXTRA_ACTION_PLAY_OBJECT = "musicplay.extra.object";

    /**
     * Decides whether the notification's middle button shows pause and sends ACTION_PAUSE_SONG, or
     * shows play and sends ACTION_RESUME_SONG.
     */
    private static boolean notificationIsPlaying = false;
    /**
     * -1 means nothing of that kind is being played; clearPlayingStage puts all four back to -1.
     */
    public static int playingPlaylist = -1;
    public static long playingAlbum = -1;
    public static int playingGenres = -1;
    public static int playingArtist = -1;

    /**
     * Holds the fade in progress. It is cancelled by cancelFadeOut and by the start of a new fade,
     * so only one fade runs at a time.
     */
    private Timer fadeOutTimer;

    public static Song getPlayingSong() {
        return playingSong;
    }

    public static boolean isNotificationIsPlaying() {
        return notificationIsPlaying;
    }

    public static void clearPlayingStage() {
        playingPlaylist = -1;
        playingAlbum = -1;
        playingArtist = -1;
        playingGenres = -1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("START_MUSIC_SERVICE", "1");
        mediaPlayer = new MediaPlayer();
        // With a partial wake lock the player keeps the CPU running while it plays with the screen
        // off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        musicBind = new MusicBinder();
        appSp = AppSharedPreferences.getInstance();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PREVIOUS_SONG);
        intentFilter.addAction(ACTION_NEXT_SONG);
        intentFilter.addAction(ACTION_RESUME_SONG);
        intentFilter.addAction(ACTION_PLAY_AT_POS_SONG);
        intentFilter.addAction(ACTION_PAUSE_SONG);
        intentFilter.addAction(ACTION_SEEKTO_SONG);
        intentFilter.addAction(ACTION_DELETE_SONG);
        intentFilter.addAction(ACTION_SET_NEW_PLAYLIST);

        // From API 33 a receiver for app broadcasts must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playerBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerBroadcast, intentFilter);
        }

        randomArrayList = new ArrayList<>();

        songArrayList = new ArrayList<>();
    }

    /**
     * Most actions swallow their exceptions, but ACTION_PLAY_AT_POS_SONG throws when the position
     * extra is missing or out of range.
     */
    BroadcastReceiver playerBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("MUSIC_PLAYER_BROADCAST", intent.getAction());
            switch (intent.getAction()) {
                case ACTION_PREVIOUS_SONG:
                    try {
                        previousSong();
                    } catch (Exception e) {
                    }
                    break;
                case ACTION_NEXT_SONG:
                    try {
                        nextSong();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ACTION_RESUME_SONG:
                    try {
                        resumeSong();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ACTION_PLAY_AT_POS_SONG:
                    // previousPosition is saved before currentPosition is replaced, so that
                    // previousSong can return to the earlier song.
                    previousPosition = currentPosition;
                    currentPosition = intent.getIntExtra(EXTRA_ACTION_PLAY_POSITION, -1);
                    // A missing extra reads as -1; with three songs in the queue, position 3 also
                    // throws.
                    if (currentPosition == -1 || currentPosition >= songArrayList.size()) {
                        throw new IllegalArgumentException("You have to put the position to play");
                    }
                    Song song = songArrayList.get(currentPosition);
                    playSong(song);
                    break;
                case ACTION_PAUSE_SONG:
                    try {
                        pauseSong();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ACTION_DELETE_SONG:
                    // The deleted song leaves this queue too, if it is still there.
                    long deletedId = intent.getLongExtra("extra.id.deleted", -1);
                    // Removes only the first song whose id matches.
                    for (int i = 0; i < songArrayList.size(); i++) {
                        if (songArrayList.get(i).getId() == deletedId) {
                            songArrayList.remove(i);
                            break;
                        }
                    }
                    // Finds the playing song again, because a removal before it shifts indices: if
                    // it was at index 4 and index 1 is deleted, it is now at 3. Both positions are
                    // set equal, so the next previousSong moves forward. If no id matches, the
                    // positions stay as they were.
                    for (int i = 0; i < songArrayList.size(); i++) {
                        if (songArrayList.get(i).getId() == playingSong.getId()) {
                            currentPosition = i;
                            previousPosition = i;
                            break;
                        }
                    }
                    randomArrayList.clear();
                    randomArrayList.addAll(songArrayList);
                    break;
                case ACTION_SET_NEW_PLAYLIST:
                    // The caller must already have put the new list into songArrayList and set
                    // currentPosition; an out-of-range position ignores the action.
                    if (currentPosition < 0 || currentPosition >= songArrayList.size()) {
                        break;
                    }
                    // With both positions equal, the first previousSong after a playlist change
                    // goes forward instead.
                    previousPosition = currentPosition;
                    // Shuffle picks from the new list only.
                    randomArrayList.clear();
                    randomArrayList.addAll(songArrayList);
                    // Screens first get a pause event for the position and then
                    // PLAYER_NEW_PLAYLIST, before the new song starts.
                    Intent intent1 = new Intent();
                    intent1.setAction(PLAYER_PAUSE_EVENT);
                    intent1.putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition);
                    sendBroadcast(intent1);

                    Intent intent2 = new Intent();
                    intent2.setAction(PLAYER_NEW_PLAYLIST);
                    sendBroadcast(intent2);

                    playSong(songArrayList.get(currentPosition));
                    break;
            }
        }
    };

    /**
     * Builds a new RemoteViews on each call and reposts it under id 1010, which replaces the
     * previous notification. position indexes songArrayList.
     */
    private void updateNotification(int position) {
        Song song = songArrayList.get(position);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        remoteViews.setImageViewResource(R.id.imgThumb, R.drawable.ic_player_default);

        remoteViews.setImageViewResource(R.id.imgPrevious, R.drawable.ic_btn_notifyplayer_playback);
        remoteViews.setImageViewResource(R.id.imgPlay, R.drawable.ic_btn_notifyplayer_play);
        remoteViews.setImageViewResource(R.id.imgNext, R.drawable.ic_btn_notifyplayer_playnext);

        Intent intent = new Intent();
        intent.setAction(ACTION_PREVIOUS_SONG);
        // All three button intents use request code 0 with FLAG_UPDATE_CURRENT. They stay separate
        // PendingIntents because their actions differ, and actions count when PendingIntents are
        // matched.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.imgPrevious, pIntent);

        remoteViews.setTextViewText(R.id.txtTitle, song.getTitle());
        remoteViews.setTextViewText(R.id.txtArtist, song.getArtistName());

        if (notificationIsPlaying) {
            remoteViews.setImageViewResource(R.id.imgPlay, R.drawable.ic_btn_notifyplayer_pause);
            intent = new Intent();
            intent.setAction(ACTION_PAUSE_SONG);
            pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.imgPlay, pIntent);
        } else {
            intent = new Intent();
            intent.setAction(ACTION_RESUME_SONG);
            pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.imgPlay, pIntent);
        }


        intent = new Intent();
        intent.setAction(ACTION_NEXT_SONG);
        pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.imgNext, pIntent);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "mp3player.notification.id")
                .setCustomContentView(remoteViews)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher_round);
        Intent intent1 = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        Notification notification = notificationBuilder.build();
        notificationManager.notify(1010, notification);

        // Picasso loads the album art in the background and then writes it into imgThumb of the
        // already posted notification 1010; the default thumbnail shows until the art arrives.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.notification_icon_size);
        Picasso.with(this).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.getAlbumId()))
                .resize(iconSize, iconSize).centerCrop()
                .into(remoteViews, R.id.imgThumb, 1010, notification);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first so no command reaches the player after it is released. The
        // fade timer is cancelled so its task never sets the volume of a released player.
        if (playerBroadcast != null) {
            unregisterReceiver(playerBroadcast);
        }
        if (EqualizerService.isRunning) {
            stopService(new Intent(this, EqualizerService.class));
        }
        cancelFadeOut();
        mediaPlayer.stop();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The service may still be started and playing, so the player is released only in
        // onDestroy. Returning false means onRebind is not called.
        return false;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The equalizer
     * service is started only if it is not already running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!EqualizerService.isRunning && MusicPlayerService.getMediaPlayer() != null) {
            startService(new Intent(this, EqualizerService.class));
        }
        return Service.START_STICKY;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Any other repeat value stops after the current song and tells the screens so.
        int playerRepeat = appSp.getPlayerRepeat();
        switch (playerRepeat) {
            case PlayerFragment.PLAYER_REPEAT_ONLY:
                // Repeat-one replays the same prepared song from the start, with no new prepare
                // and no broadcast.
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                break;
            // Repeat-playlist goes through nextSong, so it follows shuffle and wraps at the end of
            // the queue.
            case PlayerFragment.PLAYER_REPEAT_PLAYLIST:
                try {
                    nextSong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                notificationIsPlaying = false;
                updateNotification(currentPosition);
                sendBroadcast(new Intent(PLAYER_OUT_OF_SONG_EVENT).putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition));
                break;
        }
    }

    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so a failed song goes
     * through the same repeat handling.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("prepared", "1");
        mediaPlayer.start();
    }

    /**
     * Lets clients bound in the same process call the playback methods directly.
     */
    public class MusicBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    public void playSong(Song song) {
        if (songArrayList == null) {
            Log.e(getClass().getName(), "Song ArrayList is null");
            return;
        } else {
            // Handler() uses the looper of the calling thread, so the insert into the recent list
            // runs after the current work on that thread. A constraint failure is only printed.
            Handler handler = new Handler();
            handler.post(() -> {
                try {
                    // The song id is narrowed from long to int for RecentModel.
                    MyApplication.getInstance().db.recentDao().insertAll(new RecentModel((int) song.getId()));
                } catch (SQLiteConstraintException exception) {
                    exception.printStackTrace();
                }
            });
        }
        playingSong = song;
        Log.e("playsong", "play : " + currentPosition);
        // A pending fade from a pause must not reach the new song.
        cancelFadeOut();
        // reset puts the player back to idle, which setDataSource needs; without it a second song
        // could not be loaded into the same player.
        mediaPlayer.reset();
        notificationIsPlaying = true;
        song.setPlaying(true);

        try {
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepareAsync();
            Log.e("play_song", song.getPath());

            // Reached only if loading did not throw. The song is removed from the shuffle pool by
            // equals.
            randomArrayList.remove(song);
        } catch (Exception e) {
            Log.e("catch_exception", "playSong()");
            e.printStackTrace();
        }
        // The event carries currentPosition, not the song, so callers must update the position
        // before calling playSong.
        final Intent intent = new Intent();
        intent.setAction(PLAYER_PLAY_AT_POS_EVENT);
        intent.putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
        updateNotification(currentPosition);
    }

    /**
     * Returns the new position, or -1 if the queue is null. In shuffle mode the pick comes from
     * the pool of unplayed songs, which is refilled with the whole queue once it is empty.
     */
    public int nextSong() throws Exception {
        if (songArrayList == null) {
            Log.e(getClass().getName(), "Song ArrayList is null");
            return -1;

        }

        boolean playerShuffle = appSp.getPlayerShuffle();
        if (playerShuffle) {
            int size = randomArrayList.size();
            if (size == 0) {
                randomArrayList.addAll(songArrayList);
                size = randomArrayList.size();
            }
            // nextInt excludes its bound, so with size 3 index 0, 1 or 2 can be picked. A
            // one-song pool always yields index 0.
            int random_bound = size;
            Log.e("random_bound", random_bound + "");
            Random random = new Random();
            int p = 0;
            if (random_bound > 0) {
                p = random.nextInt(random_bound);
            }
            Song song = randomArrayList.get(p);
            // Maps the chosen song back to its queue index by id. If no id matches, both positions
            // are left unchanged.
            for (int i = 0; i < songArrayList.size(); i++) {
                if (song.getId() == songArrayList.get(i).getId()) {
                    previousPosition = currentPosition;
                    currentPosition = i;
                    break;
                }
            }
            playSong(song);
        } else {


            // Moves one step and wraps, so with five songs, position 4 becomes 0.
            previousPosition = currentPosition;
            currentPosition++;
            if (currentPosition >= songArrayList.size()) currentPosition = 0;

            Song song = songArrayList.get(currentPosition);
            playSong(song);
        }
        // This comes after playSong's own play-at-position event and its notification update, so
        // listeners get both events.
        final Intent intent = new Intent();
        intent.setAction(PLAYER_NEXT_EVENT);
        intent.putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
        updateNotification(currentPosition);
        return currentPosition;
    }

    /**
     * Steps back only one song, because previousPosition is not moved back. From 3, having come
     * from 2, a call plays 2 and leaves both positions at 2, and a second call goes to nextSong
     * and returns 0.
     */
    public int previousSong() throws Exception {
        if (songArrayList == null) {
            Log.e(getClass().getName(), "Song ArrayList is null");
            return -1;
        } else if (currentPosition == previousPosition) {
            nextSong();
            return 0;
        }
        currentPosition = previousPosition;
        Song song = songArrayList.get(previousPosition);
        playSong(song);

        final Intent intent = new Intent();
        intent.setAction(PLAYER_PREVIOUS_EVENT);
        intent.putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
        updateNotification(currentPosition);
        return previousPosition;
    }

    /**
     * start continues from the paused point; a completed song restarts from the beginning.
     */
    public void resumeSong() throws Exception {
        // A pending fade is cancelled so that it cannot pause playback after the resume.
        cancelFadeOut();
        notificationIsPlaying = true;
        mediaPlayer.start();

        final Intent intent = new Intent();
        intent.setAction(PLAYER_RESUME_EVENT);
        intent.putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
        updateNotification(currentPosition);
    }

    /**
     * Stops a fade that a pause started and puts the volume straight back to full.
     */
    private void cancelFadeOut() {
        if (fadeOutTimer != null) {
            fadeOutTimer.cancel();
            fadeOutTimer.purge();
        }
        // Full volume is restored because a cancelled fade may have left the player quiet.
        mediaPlayer.setVolume(1, 1);
    }

    /**
     * The player pauses only when the one-second fade ends, but the notification and the pause
     * event report it as paused at once.
     */
    public void pauseSong() throws Exception {
        notificationIsPlaying = false;
        fadeOutMediaEffect(1000);

        final Intent intent = new Intent();
        intent.setAction(PLAYER_PAUSE_EVENT);
        intent.putExtra(EXTRA_EVENT_PLAY_POSITION, currentPosition);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
        updateNotification(currentPosition);
    }

    public int getCurrentPlayingDuration() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getTotalDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * time is in milliseconds. Any earlier fade is cancelled first. A time of zero or less mutes
     * at once and never pauses or restores the volume.
     */
    public void fadeOutMediaEffect(int time) {

        if (fadeOutTimer != null) {
            fadeOutTimer.cancel();
            fadeOutTimer.purge();
        }

        if (time > 0) {
            mediaPlayerVolume = 100;
        } else {
            mediaPlayerVolume = 0;
        }
        // Applies the start step. At 100 the log of 0 is negative infinity, so the formula gives
        // positive infinity, which the clamp turns into 1.
        updateVolumeMediaPlayer(0);
        if (time > 0) {
            // A daemon timer, so its task runs off the main thread and does not keep the process
            // alive.
            fadeOutTimer = new Timer(true);
            TimerTask fadeOutTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick lowers the step by one, so the fade ends after 100 ticks.
                    updateVolumeMediaPlayer(-1);
                    if (mediaPlayerVolume == 0) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        // Full volume is restored after the pause so that a resume plays at normal
                        // level.
                        updateVolumeMediaPlayer(100);
                        fadeOutTimer.cancel();
                        fadeOutTimer.purge();
                    }
                }
            };

            // Spreads the 100 ticks over the requested time: 1000 ms gives a tick every 10 ms.
            // Times under 100 give 0, and 0 is raised to 1 because Timer rejects a period that is
            // not positive.
            int outTime = time / 100;
            if (outTime == 0) {
                outTime = 1;
            }
            fadeOutTimer.schedule(fadeOutTask, outTime, outTime);
        }
    }

    /**
     * Worked values: step 90 gives 1 - ln10/ln100 = 0.5, step 50 gives about 0.15 and step 0 gives
     * 0, so most of the loudness drops in the first few steps of a fade.
     */
    private void updateVolumeMediaPlayer(int amount) {
        mediaPlayerVolume += amount;
        if (mediaPlayerVolume < 0) {
            mediaPlayerVolume = 0;
        } else if (mediaPlayerVolume > 100) {
            mediaPlayerVolume = 100;
        }

        // Map the 0..100 volume step onto a logarithmic 0..1 player volume
        float volume = (float) (1 - (Math.log(100 - mediaPlayerVolume) / Math.log(100)));
        if (volume < 0) {
            volume = 0;
        } else if (volume > 1) {
            volume = 1;
        }

        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Empty handler, called through MusicPlayerService_ViewBinding when the mBtnPlay view is
     * clicked.
     */
    @OnClick(R.id.mBtnPlay)
    void mBtnPlayClick() {

    }

    /**
     * Throws IllegalArgumentException until onCreate has created the player, rather than returning
     * null.
     */
    public static MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) throw new IllegalArgumentException("please init mediaplayer first");
        return mediaPlayer;
    }
}
