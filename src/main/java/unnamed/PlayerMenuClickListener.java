package unnamed;

import android.app.PictureInPictureParams;
import android.os.Handler;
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
 * One listener class serves every player button. switching_field picks the action: 0 play/pause, 1
 * lock, 2 unlock, 3 audio track, 4 subtitles, 5 speed, 6 scale and 7 close. Any other value,
 * including a negative one, falls into picture-in-picture.
 */
public final class PlayerMenuClickListener implements View.OnClickListener {
    public final int switching_field;
    public final PlayerActivity activity;

    public PlayerMenuClickListener(PlayerActivity playerActivity, int i) {
        this.switching_field = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String[] strArr;
        // This fallback stands in when the player returns no track array, so the emptiness check
        // and the loops below never see null.
        List list = java.util.Collections.EMPTY_LIST;
        int i3 = this.switching_field;
        // -1 leaves the audio dialog with no checked row when the current track id matches none of
        // the listed tracks.
        int i4 = -1;
        final PlayerActivity playerActivity = this.activity;
        switch (i3) {
            case 0:
                MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.play();
                    }
                }
                // This restarts the auto-hide timer after the toggle, and it runs even when the
                // player is null.
                playerActivity.scheduleHide();
                return;
            case 1:
                final Handler handler = playerActivity.mainHandler;
                // Both flags change before the panels are hidden, so they already match the hidden
                // state when enterLockedMode runs.
                playerActivity.isLocked = true;
                playerActivity.controlsVisible = false;
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    // The throw null below stops this branch if throwUninitialized ever returns
                    // instead of throwing.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 is View.GONE. Every panel, the unlock button included, is removed from layout
                // in this branch.
                playerBinding.topOverlay.setVisibility(8);
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding2.centerControls.setVisibility(8);
                PlayerBinding playerBinding3 = playerActivity.binding;
                if (playerBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding3.bottomControls.setVisibility(8);
                PlayerBinding playerBinding4 = playerActivity.binding;
                if (playerBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding4.controlShade.setVisibility(8);
                PlayerBinding playerBinding5 = playerActivity.binding;
                if (playerBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding5.gestureHud.setVisibility(8);
                PlayerBinding playerBinding6 = playerActivity.binding;
                if (playerBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding6.unlockButton.setVisibility(8);
                playerActivity.enterLockedMode();
                // Pending hide callbacks are dropped so that a timer queued before locking cannot
                // change visibility while locked.
                handler.removeCallbacks(playerActivity.hideControlsTask);
                handler.removeCallbacks(playerActivity.idleTask);
                return;
            case 2:
                playerActivity.isLocked = false;
                // The queued hide of the unlock button is cancelled before the button is hidden
                // directly, so the old callback cannot fire later.
                playerActivity.mainHandler.removeCallbacks(playerActivity.idleTask);
                PlayerBinding playerBinding7 = playerActivity.binding;
                if (playerBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                playerBinding7.unlockButton.setVisibility(8);
                playerActivity.showControls();
                return;
            case 3:
                MediaPlayer mediaPlayer4 = playerActivity.mediaPlayer;
                if (mediaPlayer4 != null) {
                    MediaPlayer.TrackDescription[] audioTracks = mediaPlayer4.getAudioTracks();
                    ArrayList arrayList;
                    if (audioTracks == null) {
                        arrayList = null;
                    } else {
                        arrayList = new ArrayList();
                        for (MediaPlayer.TrackDescription trackDescription : audioTracks) {
                            // Only tracks with a non-negative id are offered. If every id is
                            // negative, the list ends up empty.
                            if (trackDescription.id >= 0) {
                                arrayList.add(trackDescription);
                            }
                        }
                    }
                    if (arrayList != null) {
                        list = arrayList;
                    }
                    if (!list.isEmpty()) {
                        int audioTrack = mediaPlayer4.getAudioTrack();
                        ArrayList arrayList3 = new ArrayList(list.size());
                        Iterator it2 = list.iterator();
                        int i5 = 0;
                        while (it2.hasNext()) {
                            Object next = it2.next();
                            int i6 = i5 + 1;
                            // This guards against the row counter wrapping past Integer.MAX_VALUE.
                            if (i5 < 0) {
                                throw new ArithmeticException("Index overflow has happened.");
                            }
                            String str = ((MediaPlayer.TrackDescription) next).name;
                            if (str == null || StringsKt.isBlank(str)) {
                                // A missing or blank name gets a 1-based label, so the third
                                // listed track becomes "Audio 3".
                                str = "Audio " + i6;
                            }
                            arrayList3.add(str);
                            i5 = i6;
                        }
                        String[] strArr3 = (String[]) arrayList3.toArray(new String[0]);
                        Iterator it3 = list.iterator();
                        int i7 = 0;
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                            // The checked row is the position of the current track id within the
                            // filtered list. If nothing matches, i4 stays -1.
                            if (((MediaPlayer.TrackDescription) it3.next()).id == audioTrack) {
                                i4 = i7;
                                break;
                            } else {
                                i7++;
                            }
                        }
                        AlertBuilder alertBuilder = new AlertBuilder(playerActivity);
                        AlertParams alertParams = (AlertParams) alertBuilder.params;
                        alertParams.title = "Audio track";
                        // The listener gets the same filtered list as the labels, so dialog row i
                        // maps to list element i.
                        TrackSelectionListener trackSelectionListener = new TrackSelectionListener(mediaPlayer4, list, playerActivity, strArr3, 0);
                        alertParams.items = strArr3;
                        alertParams.onClickListener = trackSelectionListener;
                        alertParams.checkedItem = i4;
                        alertParams.cancelable = true;
                        alertBuilder.setNegativeButton("Cancel", null);
                        alertBuilder.show();
                        playerActivity.scheduleHide();
                        return;
                    }
                    // This shows when there are no tracks or only tracks with negative ids. A null
                    // player is handled separately and shows nothing.
                    playerActivity.showDialog("Audio", "No selectable audio tracks were found.");
                    return;
                }
                return;
            case 4:
                MediaPlayer mediaPlayer5 = playerActivity.mediaPlayer;
                if (mediaPlayer5 != null) {
                    MediaPlayer.TrackDescription[] spuTracks = mediaPlayer5.getSpuTracks();
                    ArrayList arrayList4;
                    if (spuTracks == null) {
                        arrayList4 = null;
                    } else {
                        arrayList4 = new ArrayList();
                        for (MediaPlayer.TrackDescription trackDescription4 : spuTracks) {
                            if (trackDescription4.id >= 0) {
                                arrayList4.add(trackDescription4);
                            }
                        }
                    }
                    if (arrayList4 != null) {
                        list = arrayList4;
                    }
                    // Row 0 is always "Off", so unlike the audio dialog this one opens even when
                    // no subtitle tracks exist.
                    String[] offLabels = {"Off"};
                    ArrayList arrayList5 = new ArrayList(java.util.Arrays.asList(offLabels));
                    ArrayList arrayList6 = new ArrayList(list.size());
                    Iterator it4 = list.iterator();
                    int i8 = 0;
                    while (it4.hasNext()) {
                        Object next2 = it4.next();
                        int i9 = i8 + 1;
                        if (i8 < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        String str2 = ((MediaPlayer.TrackDescription) next2).name;
                        if (str2 == null || StringsKt.isBlank(str2)) {
                            // The number counts within the filtered list, not the dialog rows, so
                            // the second track is labelled "Subtitle 2" but sits at row 2.
                            str2 = "Subtitle " + i9;
                        }
                        arrayList6.add(str2);
                        i8 = i9;
                    }
                    arrayList5.addAll(arrayList6);
                    int spuTrack = mediaPlayer5.getSpuTrack();
                    int checked;
                    // A negative current id, or an id missing from the list, checks the "Off" row.
                    if (spuTrack >= 0) {
                        int found;
                        Iterator it5 = list.iterator();
                        int i10 = 0;
                        while (true) {
                            if (!it5.hasNext()) {
                                found = -1;
                                break;
                            }
                            if (((MediaPlayer.TrackDescription) it5.next()).id == spuTrack) {
                                found = i10;
                                break;
                            }
                            i10++;
                        }
                        // entry 0 is "Off", so track entries are shifted by one
                        checked = found >= 0 ? found + 1 : 0;
                    } else {
                        checked = 0;
                    }
                    AlertBuilder alertBuilder2 = new AlertBuilder(playerActivity);
                    AlertParams alertParams2 = (AlertParams) alertBuilder2.params;
                    alertParams2.title = "Subtitles";
                    CharSequence[] charSequenceArr = (String[]) arrayList5.toArray(new String[0]);
                    // This listener gets the filtered tracks and also the labels that include
                    // "Off", so its row indexes are one ahead of the track indexes.
                    TrackSelectionListener trackSelectionListener2 = new TrackSelectionListener(mediaPlayer5, playerActivity, list, arrayList5);
                    alertParams2.items = charSequenceArr;
                    alertParams2.onClickListener = trackSelectionListener2;
                    alertParams2.checkedItem = checked;
                    alertParams2.cancelable = true;
                    alertBuilder2.setNegativeButton("Cancel", null);
                    alertBuilder2.show();
                    playerActivity.scheduleHide();
                    return;
                }
                return;
            case 5:
                MediaPlayer mediaPlayer6 = playerActivity.mediaPlayer;
                if (mediaPlayer6 != null) {
                    // There are exactly seven rates. The label loop, the 0..6 search and the
                    // default index 2 all depend on this length and order.
                    final float[] fArr = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
                    ArrayList arrayList7 = new ArrayList(7);
                    for (int i11 = 0; i11 < 7; i11++) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(fArr[i11]);
                        // Char 215 is the multiplication sign, so the labels read "0.5×", "1.0×",
                        // "1.25×" and so on.
                        sb3.append((char) 215);
                        arrayList7.add(sb3.toString());
                    }
                    String[] strArr4 = (String[]) arrayList7.toArray(new String[0]);
                    // pick the speed entry closest to the current rate
                    IntRangeIterator rangeIterator = new IntRangeIterator(0, 6, 1);
                    Object closest;
                    if (!rangeIterator.hasNextElement) {
                        closest = null;
                    } else {
                        closest = rangeIterator.next();
                        if (rangeIterator.hasNextElement) {
                            // The strict compare keeps the earlier index on a tie. A rate of 1.125
                            // is equally far from 1.0 and 1.25, so it selects 1.0 (index 2).
                            float abs = Math.abs(fArr[((Number) closest).intValue()] - mediaPlayer6.getRate());
                            do {
                                Object next5 = rangeIterator.next();
                                float abs2 = Math.abs(fArr[((Number) next5).intValue()] - mediaPlayer6.getRate());
                                if (Float.compare(abs, abs2) > 0) {
                                    closest = next5;
                                    abs = abs2;
                                }
                            } while (rangeIterator.hasNextElement);
                        }
                    }
                    Integer num = (Integer) closest;
                    // Index 2 is 1.0. It is used only if the range yields no index.
                    int intValue = num != null ? num.intValue() : 2;
                    AlertBuilder alertBuilder3 = new AlertBuilder(playerActivity);
                    AlertParams alertParams3 = (AlertParams) alertBuilder3.params;
                    alertParams3.title = "Playback speed";
                    TrackSelectionListener trackSelectionListener3 = new TrackSelectionListener(mediaPlayer6, fArr, playerActivity, strArr4, 1);
                    alertParams3.items = strArr4;
                    alertParams3.onClickListener = trackSelectionListener3;
                    alertParams3.checkedItem = intValue;
                    alertParams3.cancelable = true;
                    alertBuilder3.setNegativeButton("Cancel", null);
                    alertBuilder3.show();
                    playerActivity.scheduleHide();
                    return;
                }
                return;
            case 6:
                MediaPlayer mediaPlayer7 = playerActivity.mediaPlayer;
                if (mediaPlayer7 != null) {
                    ScaleTypeOption[] options = new ScaleTypeOption[5];
                    options[0] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_BEST_FIT, "Fit");
                    options[1] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_FILL, "Fill");
                    options[2] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_16_9, "16:9");
                    options[3] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_4_3, "4:3");
                    options[4] = new ScaleTypeOption(MediaPlayer.ScaleType.SURFACE_ORIGINAL, "Original");
                    // selectedAspect lives on the activity and advances once per click, wrapping from
                    // 4 (Original) back to 0 (Fit).
                    playerActivity.selectedAspect = (playerActivity.selectedAspect + 1) % options.length;
                    mediaPlayer7.setVideoScale((MediaPlayer.ScaleType) options[playerActivity.selectedAspect].scaleType);
                    PlayerBinding playerBinding8 = playerActivity.binding;
                    if (playerBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button text follows the scale just applied, e.g. "▭  16:9".
                    playerBinding8.aspectButton.setText("▭  " + options[playerActivity.selectedAspect].label);
                    playerActivity.scheduleHide();
                    return;
                }
                return;
            case 7:
                int zeroCode = PlayerActivity.ZERO_CODE;
                playerActivity.finish();
                return;
            default:
                int zeroCodePip = PlayerActivity.ZERO_CODE;
                // The config is read again on each click, so a changed PiP setting takes effect
                // without reopening the player.
                final FoundationConfig foundationConfig = AppHelpers.readFoundationConfig(playerActivity);
                // The checks run in this order: device feature, config switch, then player
                // readiness. Only the first failing check is reported.
                if (playerActivity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                    if (!foundationConfig.getPipEnabled()) {
                        strArr = new String[]{"Picture-in-Picture", "Picture-in-Picture sedang dinonaktifkan oleh StreamBox."};
                    } else if (playerActivity.mediaPlayer == null) {
                        strArr = new String[]{"Picture-in-Picture", "Video belum siap diputar."};
                    } else {
                        try {
                            // The aspect ratio is always 16:9, whatever the video's own shape.
                            playerActivity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
                            strArr = null;
                        } catch (Exception e) {
                            String message = e.getMessage();
                            if (message == null) {
                                message = "unknown error";
                            }
                            strArr = new String[]{"Picture-in-Picture", "PiP tidak dapat dibuka pada perangkat ini: ".concat(message)};
                        }
                    }
                } else {
                    strArr = new String[]{"Picture-in-Picture", "Perangkat ini tidak mendukung Picture-in-Picture."};
                }
                // A null strArr means PiP was entered, so no message is shown.
                if (strArr != null) {
                    playerActivity.showDialog(strArr[0], strArr[1]);
                }
                return;
        }
    }
}
