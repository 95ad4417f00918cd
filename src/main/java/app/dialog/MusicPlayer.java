/*
 * Keeps one MMAPI Player for up to three preloaded audio tracks held as byte arrays. addTrack
 * fills the next slot and derives a MIME type from the file extension. play builds a fresh player
 * from a slot's bytes, or resumes the existing one when the menu track is requested again. stop
 * pauses without discarding the player, while closePlayer and release discard it and clear
 * currentTrack.
 */
package app.dialog;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer
{
	private static MusicPlayer instance;
	private static Player player;
	public static byte[][] trackData;
	public static String[] trackMimeTypes;
	/**
	 * -1 when no player is open; set only after a track has started.
	 */
	private static int currentTrack;
	public static int trackCount;

	private MusicPlayer()
	{
		trackData = new byte[3][];
		trackMimeTypes = new String[3];
		currentTrack = -1;
	}

	public static MusicPlayer getInstance()
	{
		if (instance == null)
			instance = new MusicPlayer();
		return instance;
	}

	public final void play(int trackIndex, int loopCount)
	{
		if (trackIndex < 0 || trackIndex >= 3)
			return;

		// Resuming applies only to the menu track while a player paused by stop() is still open;
		// start then continues it, and every other request rebuilds the player.
		if (trackIndex == currentTrack && trackIndex == GameCore.menuMusic && player != null)
		{
			try
			{
				player.start();
			}
			catch (Exception e)
			{
				closePlayer();
				e.printStackTrace();
			}
			return;
		}

		closePlayer();

		if (trackData[trackIndex] != null)
		{
			try
			{
				ByteArrayInputStream stream = null;
				try
				{
					stream = new ByteArrayInputStream(trackData[trackIndex]);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				player = Manager.createPlayer(stream, trackMimeTypes[trackIndex]);
				// Brings the player to PREFETCHED first; the loop count is set before start, as
				// MMAPI rejects it on a started player.
				switch (player.getState())
				{
					case Player.UNREALIZED:
						player.realize();
						player.prefetch();
						break;
					case Player.REALIZED:
						player.prefetch();
						break;
				}
				player.setLoopCount(loopCount);
				player.start();
				currentTrack = trackIndex;
			}
			catch (Exception e)
			{
				closePlayer();
				e.printStackTrace();
			}
		}
	}

	public final void release()
	{
		closePlayer();
	}

	/**
	 * Unlike closePlayer, it leaves currentTrack set, which lets play resume the menu track.
	 */
	public static void stop()
	{
		if (player != null)
		{
			try
			{
				player.stop();
			}
			catch (Exception e)
			{
				player = null;
				e.printStackTrace();
			}
		}
	}

	private static void closePlayer()
	{
		if (player != null)
		{
			try
			{
				player.stop();
				player.close();
				player = null;
			}
			catch (Exception e)
			{
				player = null;
				e.printStackTrace();
			}
		}
		currentTrack = -1;
	}

	/**
	 * The post-increment passes the old count as the slot, so the first call fills slot 0 and
	 * returns 0. A fourth call throws ArrayIndexOutOfBoundsException with trackCount already
	 * advanced.
	 */
	public final int addTrack(String resourcePath)
	{
		loadTrack(resourcePath, trackCount++);
		return trackCount - 1;
	}

	private static void loadTrack(String resourcePath, int slot)
	{
		// A path without '.' makes lastIndexOf return -1, and substring then throws. For
		// "theme.MID" the extension is ".mid", giving audio/midi; "hit.wav" gives audio/wav.
		String ext = resourcePath.substring(resourcePath.lastIndexOf('.')).toLowerCase();
		if (ext.equals(".mid"))
			trackMimeTypes[slot] = "audio/midi";
		else
			trackMimeTypes[slot] = "audio/" + ext.substring(1);
		// Other extensions get a MIME type but no bytes, so play skips that slot.
		if (ext.equals(".wav") || ext.equals(".amr") || ext.equals(".mid"))
			trackData[slot] = AssetLoader.getInstance().loadBytes(resourcePath);
	}
}
