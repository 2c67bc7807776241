/*
 * Turns one click on a player control into work on the PlayerActivity: its MediaPlayer, its view
 * binding, and the state it holds (isLocked, controlsVisible, selectedAspect, the hide tasks on
 * mainHandler). Audio, subtitle and speed open a single-choice dialog through AlertBuilder and
 * pass the pick to a TrackSelectionListener. Lock, unlock, scale, play/pause and close act at
 * once. Branches that leave the controls on screen end with scheduleHide, so the hide timer
 * restarts after each use. Audio, subtitle, speed and scale do nothing when mediaPlayer is null,
 * while play/pause still calls scheduleHide and picture-in-picture reports it in a dialog.
 */
package unnamed;

import android.app.PictureInPictureParams;
import android.content.pm.PackageManager;
import android.util.Rational;
import android.view.View;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.videolan.libvlc.MediaPlayer;

/**
 * One listener class serves every player button. action picks what a click does: 0 play/pause, 1
 * lock, 2 unlock, 3 audio track, 4 subtitles, 5 speed, 6 scale and 7 close. Any other value,
 * including a negative one, falls into picture-in-picture.
 */
public final class PlayerMenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a given listener always runs the same branch of onClick.
     */
    public final int action;
    /**
     * Every field read or written on a click belongs to this activity; the listener keeps no state
     * of its own.
     */
    public final PlayerActivity activity;

    public PlayerMenuClickListener(PlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Title and text for the picture-in-picture result dialog; it stays null when
        // picture-in-picture was entered.
        String[] pipMessage;
        // Shared by the audio and subtitle branches. It stays an empty list when the player
        // returns no track array, so the later loops simply see no tracks.
        List tracks = java.util.Collections.EMPTY_LIST;
        // Stays -1 when the player's current audio id matches none of the listed tracks.
        int checkedAudioRow = -1;
        switch (this.action) {
            case 0:
                MediaPlayer player = activity.mediaPlayer;
                if (player != null) {
                    // Toggles from the current state, so repeated clicks alternate between pause
                    // and play.
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                }
                // Runs even without a player, so the hide timer restarts on every play/pause
                // click.
                activity.scheduleHide();
                return;
            case 1:
                activity.isLocked = true;
                activity.controlsVisible = false;
                // binding is read again before each use. If it was never set, the Kotlin helper
                // throws UninitializedPropertyAccessException naming it, and the same check
                // repeats in every branch below.
                PlayerBinding playerBinding = activity.binding;
                if (playerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Every panel, the unlock button included, is removed from layout in this branch.
                playerBinding.topOverlay.setVisibility(View.GONE);
                PlayerBinding playerBinding2 = activity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding2.centerControls.setVisibility(View.GONE);
                PlayerBinding playerBinding3 = activity.binding;
                if (playerBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding3.bottomControls.setVisibility(View.GONE);
                PlayerBinding playerBinding4 = activity.binding;
                if (playerBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding4.controlShade.setVisibility(View.GONE);
                PlayerBinding playerBinding5 = activity.binding;
                if (playerBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding5.gestureHud.setVisibility(View.GONE);
                PlayerBinding playerBinding6 = activity.binding;
                if (playerBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding6.unlockButton.setVisibility(View.GONE);
                activity.enterLockedMode();
                // Both pending hide tasks are dropped so that neither runs later while the player
                // is locked.
                activity.mainHandler.removeCallbacks(activity.hideControlsTask);
                activity.mainHandler.removeCallbacks(activity.hideUnlockTask);
                return;
            case 2:
                activity.isLocked = false;
                // The pending task that would hide the unlock button is dropped, since the button
                // is hidden right away and showControls takes over.
                activity.mainHandler.removeCallbacks(activity.hideUnlockTask);
                PlayerBinding playerBinding7 = activity.binding;
                if (playerBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding7.unlockButton.setVisibility(View.GONE);
                activity.showControls();
                return;
            case 3:
                MediaPlayer audioPlayer = activity.mediaPlayer;
                if (audioPlayer != null) {
                    // getAudioTracks can return null; otherwise only entries with id 0 or more are
                    // kept. Example: ids -1, 1 and 2 leave a two-entry list.
                    MediaPlayer.TrackDescription[] audioTracks = audioPlayer.getAudioTracks();
                    ArrayList selectableAudio;
                    if (audioTracks == null) {
                        selectableAudio = null;
                    } else {
                        selectableAudio = new ArrayList();
                        for (MediaPlayer.TrackDescription trackDescription : audioTracks) {
                            if (trackDescription.id >= 0) {
                                selectableAudio.add(trackDescription);
                            }
                        }
                    }
                    // A null array leaves tracks as the empty list, which leads to the no-tracks
                    // dialog below.
                    if (selectableAudio != null) {
                        tracks = selectableAudio;
                    }
                    if (!tracks.isEmpty()) {
                        // Read once, then compared by id against the filtered list below.
                        int audioTrack = audioPlayer.getAudioTrack();
                        ArrayList audioLabels = new ArrayList(tracks.size());
                        Iterator audioIt = tracks.iterator();
                        int audioIndex = 0;
                        while (audioIt.hasNext()) {
                            MediaPlayer.TrackDescription audio = (MediaPlayer.TrackDescription) audioIt.next();
                            // Labels count from 1, so a track at list position 1 with a null or
                            // blank name is shown as "Audio 2".
                            int audioNumber = audioIndex + 1;
                            // audioIndex goes negative only after more than Integer.MAX_VALUE
                            // entries, and then an ArithmeticException stops the loop.
                            if (audioIndex < 0) {
                                throw new ArithmeticException("Index overflow has happened.");
                            }
                            String audioName = audio.name;
                            if (audioName == null || StringsKt.isBlank(audioName)) {
                                audioName = "Audio " + audioNumber;
                            }
                            audioLabels.add(audioName);
                            audioIndex = audioNumber;
                        }
                        // Row i of the dialog shows the label built from tracks.get(i), and the
                        // same array and list go to the listener.
                        String[] audioLabelArray = (String[]) audioLabels.toArray(new String[0]);
                        Iterator currentIt = tracks.iterator();
                        int row = 0;
                        while (true) {
                            if (!currentIt.hasNext()) {
                                break;
                            }
                            // The checked row is the position of the current track id within the
                            // filtered list. If nothing matches, checkedAudioRow stays -1.
                            if (((MediaPlayer.TrackDescription) currentIt.next()).id == audioTrack) {
                                // Example: filtered ids 1 and 2 with getAudioTrack() returning 2
                                // give row 1.
                                checkedAudioRow = row;
                                break;
                            } else {
                                row++;
                            }
                        }
                        // The dialog lists audioLabelArray with the current row checked. A picked
                        // row goes to TrackSelectionListener, while Cancel is given no listener.
                        AlertBuilder alertBuilder = new AlertBuilder(activity);
                        AlertParams alertParams = alertBuilder.params;
                        alertParams.title = "Audio track";
                        alertParams.items = audioLabelArray;
                        alertParams.onClickListener = new TrackSelectionListener(audioPlayer, tracks, activity, audioLabelArray, 0);
                        alertParams.checkedItem = checkedAudioRow;
                        alertParams.cancelable = true;
                        alertBuilder.setNegativeButton("Cancel", null);
                        alertBuilder.show();
                        // Runs only after the dialog is shown; the no-tracks path below returns
                        // without it.
                        activity.scheduleHide();
                        return;
                    }
                    // Reached when the filtered list is empty, either because the array was null
                    // or because every id was negative.
                    activity.showDialog("Audio", "No selectable audio tracks were found.");
                    return;
                }
                return;
            case 4:
                MediaPlayer subtitlePlayer = activity.mediaPlayer;
                if (subtitlePlayer != null) {
                    // Subtitles are filtered the same way as audio: a null array leaves the empty
                    // list and negative ids are dropped.
                    MediaPlayer.TrackDescription[] spuTracks = subtitlePlayer.getSpuTracks();
                    ArrayList selectableSubtitles;
                    if (spuTracks == null) {
                        selectableSubtitles = null;
                    } else {
                        selectableSubtitles = new ArrayList();
                        for (MediaPlayer.TrackDescription subtitleTrack : spuTracks) {
                            if (subtitleTrack.id >= 0) {
                                selectableSubtitles.add(subtitleTrack);
                            }
                        }
                    }
                    if (selectableSubtitles != null) {
                        tracks = selectableSubtitles;
                    }
                    // Row 0 is always "Off", so unlike audio the dialog opens even with no
                    // subtitle tracks, listing only "Off".
                    ArrayList subtitleLabels = new ArrayList(java.util.Arrays.asList("Off"));
                    ArrayList trackLabels = new ArrayList(tracks.size());
                    Iterator subtitleIt = tracks.iterator();
                    int subtitleIndex = 0;
                    while (subtitleIt.hasNext()) {
                        MediaPlayer.TrackDescription subtitle = (MediaPlayer.TrackDescription) subtitleIt.next();
                        // Numbering counts from 1 among the tracks, so the first unnamed subtitle
                        // becomes "Subtitle 1" and sits at dialog row 1.
                        int subtitleNumber = subtitleIndex + 1;
                        if (subtitleIndex < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        String subtitleName = subtitle.name;
                        if (subtitleName == null || StringsKt.isBlank(subtitleName)) {
                            subtitleName = "Subtitle " + subtitleNumber;
                        }
                        trackLabels.add(subtitleName);
                        subtitleIndex = subtitleNumber;
                    }
                    subtitleLabels.addAll(trackLabels);
                    int spuTrack = subtitlePlayer.getSpuTrack();
                    int checked;
                    // A negative current id checks "Off". Example: ids 3 and 5 with spuTrack 5
                    // give found 1 and checked 2; an id not in the list also falls back to row 0.
                    if (spuTrack >= 0) {
                        int found;
                        Iterator currentSubtitleIt = tracks.iterator();
                        int subtitleRow = 0;
                        while (true) {
                            if (!currentSubtitleIt.hasNext()) {
                                found = -1;
                                break;
                            }
                            if (((MediaPlayer.TrackDescription) currentSubtitleIt.next()).id == spuTrack) {
                                found = subtitleRow;
                                break;
                            }
                            subtitleRow++;
                        }
                        // entry 0 is "Off", so track entries are shifted by one
                        checked = found >= 0 ? found + 1 : 0;
                    } else {
                        checked = 0;
                    }
                    AlertBuilder alertBuilder2 = new AlertBuilder(activity);
                    AlertParams alertParams2 = alertBuilder2.params;
                    alertParams2.title = "Subtitles";
                    CharSequence[] subtitleItems = (String[]) subtitleLabels.toArray(new String[0]);
                    alertParams2.items = subtitleItems;
                    // subtitleLabels still holds "Off" at index 0, so the listener gets the same
                    // rows as the dialog.
                    alertParams2.onClickListener = new TrackSelectionListener(subtitlePlayer, activity, tracks, subtitleLabels);
                    alertParams2.checkedItem = checked;
                    alertParams2.cancelable = true;
                    alertBuilder2.setNegativeButton("Cancel", null);
                    alertBuilder2.show();
                    activity.scheduleHide();
                    return;
                }
                return;
            case 5:
                MediaPlayer speedPlayer = activity.mediaPlayer;
                if (speedPlayer != null) {
                    // Seven fixed rates; the loop bound 7, the dialog rows and the checked index
                    // all follow this order.
                    final float[] rates = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
                    ArrayList rateLabels = new ArrayList(7);
                    for (int i = 0; i < 7; i++) {
                        StringBuilder rateLabel = new StringBuilder();
                        rateLabel.append(rates[i]);
                        // The labels read "0.5×", "1.0×", "1.25×" and so on.
                        rateLabel.append('×');
                        rateLabels.add(rateLabel.toString());
                    }
                    String[] rateLabelArray = (String[]) rateLabels.toArray(new String[0]);
                    // pick the speed entry closest to the current rate
                    IntRangeIterator rangeIterator = new IntRangeIterator(0, 6, 1);
                    Object closest;
                    if (!rangeIterator.hasNextElement) {
                        closest = null;
                    } else {
                        // The first index seeds the search, and a later index replaces it only
                        // when strictly closer, so a tie keeps the earlier, slower rate. Example:
                        // getRate() 1.1 gives distance 0.1 at index 2 and 0.15 at index 3, so
                        // index 2 (1.0×) is checked.
                        closest = rangeIterator.next();
                        if (rangeIterator.hasNextElement) {
                            // getRate() is queried again for each candidate rather than stored
                            // once.
                            float closestDistance = Math.abs(rates[((Number) closest).intValue()] - speedPlayer.getRate());
                            do {
                                Object candidate = rangeIterator.next();
                                float candidateDistance = Math.abs(rates[((Number) candidate).intValue()] - speedPlayer.getRate());
                                if (Float.compare(closestDistance, candidateDistance) > 0) {
                                    closest = candidate;
                                    closestDistance = candidateDistance;
                                }
                            } while (rangeIterator.hasNextElement);
                        }
                    }
                    Integer closestIndex = (Integer) closest;
                    // Index 2 is 1.0×, used only when the range yields no index.
                    int checkedRate = closestIndex != null ? closestIndex.intValue() : 2;
                    AlertBuilder alertBuilder3 = new AlertBuilder(activity);
                    AlertParams alertParams3 = alertBuilder3.params;
                    alertParams3.title = "Playback speed";
                    alertParams3.items = rateLabelArray;
                    // Receives the rates array along with the labels, which share its order.
                    alertParams3.onClickListener = new TrackSelectionListener(speedPlayer, rates, activity, rateLabelArray, 1);
                    alertParams3.checkedItem = checkedRate;
                    alertParams3.cancelable = true;
                    alertBuilder3.setNegativeButton("Cancel", null);
                    alertBuilder3.show();
                    activity.scheduleHide();
                    return;
                }
                return;
            case 6:
                MediaPlayer scalePlayer = activity.mediaPlayer;
                if (scalePlayer != null) {
                    // The five options are rebuilt on every click, and their order sets the cycle.
                    ScaleTypeOption[] options = new ScaleTypeOption[5];
                    options[0] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_BEST_FIT, "Fit");
                    options[1] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_FILL, "Fill");
                    options[2] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_16_9, "16:9");
                    options[3] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_4_3, "4:3");
                    options[4] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_ORIGINAL, "Original");
                    // selectedAspect lives on the activity and advances once per click, wrapping from
                    // 4 (Original) back to 0 (Fit).
                    activity.selectedAspect = (activity.selectedAspect + 1) % options.length;
                    scalePlayer.setVideoScale(options[activity.selectedAspect].scaleType);
                    PlayerBinding playerBinding8 = activity.binding;
                    if (playerBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button text names the scale now in effect, after the fixed prefix.
                    playerBinding8.aspectButton.setText("▭  " + options[activity.selectedAspect].label);
                    activity.scheduleHide();
                    return;
                }
                return;
            case 7:
                activity.finish();
                return;
            default:
                // The config is read fresh on each click.
                final FoundationConfig foundationConfig = AppHelpers.readFoundationConfig(activity);
                // Checks run in order: device feature, config flag, player presence, then the
                // attempt itself, and the first that fails sets the message. A device without the
                // feature gets that message even when the config also disables picture-in-picture.
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    if (!foundationConfig.getPipEnabled()) {
                        pipMessage = new String[]{"Picture-in-Picture", "Picture-in-Picture sedang dinonaktifkan oleh StreamBox."};
                    } else if (activity.mediaPlayer == null) {
                        pipMessage = new String[]{"Picture-in-Picture", "Video belum siap diputar."};
                    } else {
                        try {
                            // The requested aspect ratio is always 16:9, whatever the video's
                            // shape. Any exception becomes a message carrying its text, or
                            // "unknown error" when that text is null.
                            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
                            pipMessage = null;
                        } catch (Exception e) {
                            String message = e.getMessage();
                            if (message == null) {
                                message = "unknown error";
                            }
                            pipMessage = new String[]{"Picture-in-Picture", "PiP tidak dapat dibuka pada perangkat ini: ".concat(message)};
                        }
                    }
                } else {
                    pipMessage = new String[]{"Picture-in-Picture", "Perangkat ini tidak mendukung Picture-in-Picture."};
                }
                // A null pipMessage means PiP was entered, so no message is shown.
                if (pipMessage != null) {
                    activity.showDialog(pipMessage[0], pipMessage[1]);
                }
                return;
        }
    }
}
