/*
 * Keeps one socket connection to a server. Outgoing packets are framed with an 8-byte
 * little-endian header, and incoming ones are read through a state machine in run. Complete
 * packets go to a PacketDispatcher, which hands types 1000, 1010, 1011 and 6600 back to onData,
 * and 6600 envelopes are unwrapped and their payloads dispatched again by inner type. tick sends a
 * timestamp ping and counts it until a 1011 reply arrives. A read or write failure calls
 * disconnect, which marks the connection failed, so run pauses, ends its inner loop and reopens
 * the socket. Setting stopping ends run for good.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class ImConnection implements DataListener, Runnable, Keepalive
{
	/**
	 * Set by disconnect and cleared by a successful openSocket; while true, run reads nothing and
	 * ends the current pass so the socket is reopened.
	 */
	private boolean failed = false;

	/**
	 * Once true, run leaves both loops and closes without notifying listeners; it is set by
	 * closeConnection(false) or when the application has asked to exit.
	 */
	private boolean stopping = false;

	/**
	 * Doubles as the reconnect flag: true at the end of an inner pass makes the outer do-while
	 * open the socket again, and tells that pass to renew only the version subscription.
	 */
	private boolean exitRequested = false;

	private SocketConnection socket;

	private InputStream inputStream;

	private OutputStream outputStream;

	private PacketDispatcher dispatcher = new PacketDispatcher();

	private Vector listeners = new Vector();

	/**
	 * 0 reads the header, 1 reads the body into packetBody, and 2 skips a body whose buffer could
	 * not be allocated.
	 */
	private int readState = 0;

	/**
	 * Bytes already read into the header or body buffer; reset to 0 after each complete header and
	 * each complete body.
	 */
	private int readIndex = 0;

	private short packetType = 0;

	private int packetLength = 0;

	private byte[] packetBody = null;

	// kept between calls so that a header split over several reads is not lost
	private byte[] headerBuffer = new byte[8];

	/**
	 * Pings sent by tick minus pong replies received; reset to 0 at the start of each connection
	 * pass.
	 */
	private int pendingPings = 0;

	/**
	 * Closes with listener notification (code 3) and then flags failure, so the run loop
	 * reconnects rather than stopping.
	 */
	private void disconnect()
	{
		closeConnection(true);
		failed = true;
	}

	/**
	 * With doDispatch true, the dispatcher keeps running and listeners get code 3. With false, the
	 * shutdown is final: stopping is set, the dispatcher is stopped and no event is sent. In both
	 * cases the ping schedule is cancelled and the 1010 and 1011 subscriptions are dropped, so the
	 * next run pass can add them again.
	 */
	private void closeConnection(boolean doDispatch)
	{
		if (BlueMobileMidlet.getInstance().ThePublicThread != null)
		{
			BlueMobileMidlet.getInstance().ThePublicThread.cancel(this);
		}
		else
		{
			BlueUtils.logLine("stopPing-IGNORE NULL PUBLIC THREAD");
		}
		dispatcher.unsubscribe(1010, this);
		dispatcher.unsubscribe(1011, this);

		// synchronise these
		InputStream in;
		OutputStream out;
		SocketConnection sock;

		// Snapshot the stream and socket references under the same lock openSocket and sendPacket
		// use, then close them outside it.
		synchronized (this)
		{
			in = inputStream;
			out = outputStream;
			sock = socket;
		}

		if (!doDispatch)
		{
			stopping = true;
		}

		if (!doDispatch)
		{
			dispatcher.stop();
		}

		// Streams are closed only when a socket exists, and each close has its own try so one
		// failure does not skip the others.
		if (sock != null)
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
			}
			catch (IOException e)
			{
				BlueUtils.logKeyValue("IM:IOException(2)", (Object) e.getMessage());
			}

			try
			{
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{
				BlueUtils.logKeyValue("IM:IOException(2)", (Object) e.getMessage());
			}

			try
			{
				sock.close();
			}
			catch (IOException e)
			{
				BlueUtils.logKeyValue("IM:IOException(3)", (Object) e.getMessage());
			}

		}

		if (doDispatch)
		{
			notifyListeners(3, null);
		}
	}

	/**
	 * Header layout: body length as a little-endian int in bytes 0 to 3, zero flags in bytes 4 and
	 * 5, and the packet tag in bytes 6 and 7, low byte first. For a 12-byte body, byte 0 is 12 and
	 * bytes 1 to 3 are 0.
	 */
	public final void sendPacket(BinaryBuffer packet)
	{
		byte[] header = new byte[8];
		byte[] body = packet.getBuffer();

		Base64Codec2.writeIntLE(body.length, header, 0);
		Base64Codec2.writeShortLE((short) 0, header, 4);
		Base64Codec2.writeShortLE(packet.getTag(), header, 6);

		// Any failure while writing, including a null outputStream before a socket has been
		// opened, ends in disconnect, so run will reconnect.
		try
		{
			// Header and body are written under one lock so another writer holding the same lock
			// cannot put bytes between them.
			synchronized (this)
			{
				outputStream.write(header);
				outputStream.write(body);
			}
			outputStream.flush();
		}
		catch (IOException e)
		{
			new StringBuffer().append("Error sending packet-: ").append(e).toString();
			disconnect();
		}
		catch (NullPointerException npe)
		{
			new StringBuffer().append("Error sending packet: ").append(npe).toString();
			disconnect();
		}
		catch (Throwable t)
		{
			BlueUtils.logKeyValue("IM:Throwable(6)", (Object) t.getMessage());
			new StringBuffer().append("Error sending packet: ").append(t).toString();
			disconnect();
		}
	}

	/**
	 * Register a class to handle a particular message type.
	 */
	public final void registerHandler(int type, DataListener listener)
	{
		// The third argument is 0, the same value run passes for every type except the version
		// message, which gets 20000.
		dispatcher.subscribe(type, listener, 0);
	}

	public final void unregisterTimeoutHandler(int type, DataListener listener)
	{
		dispatcher.unsubscribe(3000, listener);
	}

	/**
	 * Handles an incoming packet of the given type.
	 */
	public final void onData(int typeTag, byte[] data)
	{
		// 1000 is answered with a CodedMessage2, 1010 is answered with a ConnectionStatusMessage
		// carrying the received timestamp, 1011 counts a pong, and 6600 unwraps an envelope; other
		// types are ignored.
		switch (typeTag)
		{
			// server version banner
			case 1000:
			{
				StreamMessage vrm = new StreamMessage(data);

				new StringBuffer().append("version=").append(vrm.getCode()).toString();
				new StringBuffer().append("Banner=").append(vrm.getName()).toString();
				new StringBuffer().append("Minimum Client Version=").append(vrm.getSymbol()).toString();
				new StringBuffer().append("SIP Server=").append(vrm.getUrl()).toString();

				sendPacket(new CodedMessage2(null, null));
			}
				break;

			case 1010:
			{
				TimestampRecord tsr = new TimestampRecord(data);
				sendPacket(new ConnectionStatusMessage(tsr.getTimeMillis()));

			}
				break;

			case 1011:
			{
				pendingPings--;
				notifyListeners(98, "Pong");
			}
				break;

			case 6600:
			{
				// If the payload cannot be allocated it is dispatched as null, so the inner type's
				// handler still receives the packet; exceptions thrown by dispatch are logged and
				// not rethrown.
				EnvelopeMessage im = new EnvelopeMessage(data);
				byte[] fileData = null;
				try
				{
					fileData = im.getPayload();
				}
				catch (java.lang.OutOfMemoryError err)
				{
					BlueUtils.logKeyValue("IM:OutOfMemoryError(7)", (Object) err.getMessage());
					fileData = null;
				}
				try
				{
					dispatcher.dispatch(im.getPayloadType(), fileData);
				}
				catch (Exception e)
				{
					BlueUtils.logKeyValue("IM:Exception(8)", (Object) e.getMessage());
				}
			}
				break;

			default:
				break;
		}
	}

	/**
	 * Reads at most the free space left after byteIndex and returns the advanced index. For
	 * example, an 8-byte header buffer at index 3 whose read returns 5 yields 8. The index comes
	 * back unchanged when there is no stream or the buffer is already full (the thread yields in
	 * that case). At end of stream it disconnects and returns 0.
	 */
	private int readBytes(byte[] buffer, int byteIndex) throws IOException
	{
		if (inputStream != null)
		{
			int timeoutCount = 0;

			if (buffer.length - byteIndex != 0)
			{
				int maxRead = Math.min(buffer.length - byteIndex, buffer.length - byteIndex);
				int numBytesRead = inputStream.read(buffer, byteIndex, maxRead);

				if (numBytesRead < 0)
				{
					new StringBuffer().append("reading network return -ve bytes: ").append(numBytesRead).toString();
					disconnect();
					return 0;
				}

				byteIndex = byteIndex + numBytesRead;

				// Assertions.check throws DataFormatException if the index ever passes the end of
				// the buffer.
				Assertions.check(byteIndex <= buffer.length, new StringBuffer().append("Connection.readBytes: byteIndex(").append(byteIndex).append(") <= buffer.length (").append(
					buffer.length).append(")").toString());

				new StringBuffer().append("Read ").append(numBytesRead).append(" bytes, index=").append(byteIndex).append("/").append(buffer.length).toString();
			}
			else
			{
				Thread.yield();
			}
		}

		return byteIndex;
	}

	/**
	 * The outer loop makes one pass per connection attempt; the inner loop runs the read state
	 * machine for that connection.
	 */
	public final void run()
	{
		exitRequested = false;
		do
		{
			// Per-connection read state is reset so a partial packet from a dropped connection is
			// not carried into the new one.
			readState = 0;
			readIndex = 0;
			packetBody = null;
			packetType = 0;
			packetLength = 0;

			openSocket();

			// exitRequested is false only on the first pass, so the dispatcher is started and 6600
			// subscribed once; later passes only renew the 1000 subscription.
			if (!exitRequested)
			{
				dispatcher.start();
				dispatcher.subscribe(1000, this, 20000);
				dispatcher.subscribe(6600, this, 0);
			}
			else
			{
				// reconnecting: subscribe for the version message again
				dispatcher.subscribe(1000, this, 20000);
			}

			// The 1010 and 1011 subscriptions and the ping schedule were removed by
			// closeConnection, so each pass sets them up again.
			pendingPings = 0;
			BlueMobileMidlet.getInstance().ThePublicThread.schedule(this, true, 60000);
			dispatcher.subscribe(1010, this, 0);

			dispatcher.subscribe(1011, this, 0);

			// Sends the first ping immediately instead of waiting for the scheduled interval.
			tick();

			exitRequested = false;
			while (!stopping && !exitRequested)
			{
				BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();

				// A failed connection, including one openSocket could not open, ends the pass
				// after a 300 ms pause unless the application has asked to exit.
				if (failed)
				{
					// don't use 100% of CPU in failure loop
					try
					{
						Thread.currentThread();
						Thread.sleep(300);
					}
					catch (Exception sle)
					{
						BlueUtils.logLine("IM:Failed to sleep");
					}

					// Stop trying to connect if application exit was
					// requested

					if (midlet.Telekurs() != null)
					{
						if (BlueMobileMidlet.getInstance().Telekurs().isExitRequested())
						{
							stopping = true;
						}
					}

					// otherwise end this pass so the outer loop opens the socket again
					if (!stopping)
					{
						exitRequested = true;
					}

				}

				if (!failed)
				{
					switch (readState)
					{
						case 0:
							if (!readHeader())
							{
								// header error; the connection has already been dropped
							}
							break;

						case 1:
							try
							{
								// A body may arrive over several reads; only when readIndex
								// reaches the body length is the packet queued for the dispatcher
								// and header reading resumed.
								readIndex = readBytes(packetBody, readIndex);
								if (readIndex == packetBody.length)
								{
									dispatcher.enqueue(packetType, packetBody);
									readState = 0;
									readIndex = 0;
								}
							}
							catch (IOException e)
							{
								BlueUtils.logKeyValue("IM:IOException(10)", (Object) e.getMessage());
								if (!stopping)
								{
									notifyListeners(3, e.getMessage());
								}
								disconnect();
							}
							break;

						case 2:
							try
							{
								// Discards the unallocated body in chunks of at most 1024 bytes. A
								// length of 3000 takes skips of 1024, 1024 and 952 when each skip
								// returns everything asked for.
								int toRead = packetLength;
								int alreadyRead = readIndex;
								if (inputStream != null)
								{
									int n = 0;
									int remaining = toRead - alreadyRead;
									while (remaining > 0)
									{
										long x = inputStream.skip(Math.min(remaining, 1024));
										remaining = remaining - (int) x;
										alreadyRead = alreadyRead + (int) x;
									}
								}
								readIndex = alreadyRead;

								if (readIndex == packetLength)
								{
									readState = 0;
									readIndex = 0;
								}
							}
							catch (IOException e)
							{
								BlueUtils.logKeyValue("IM:IOException(10)", (Object) e.getMessage());
								if (!stopping)
								{
									notifyListeners(3, e.getMessage());
								}
								disconnect();
							}
							break;
					}
				}
			}
		}
		while (exitRequested);
		// Reached only once stopping is set; this final close stops the dispatcher and sends
		// listeners no event.
		closeConnection(false);
	}

	/**
	 * Closes any previous socket, opens a read-write socket with timeouts enabled, turns on
	 * KEEPALIVE and opens both streams. Listeners get code 0 before opening and 1 after, unless
	 * the previous attempt failed. Any exception sends code 2 under the same condition and calls
	 * disconnect. The result is true only when every step succeeded.
	 */
	private boolean openSocket()
	{
		boolean connected = false;
		try
		{
			if (socket != null)
			{
				socket.close();
				socket = null;
			}

			if (!failed)
			{
				notifyListeners(0, null);
			}

			String sw = "socket://" + (String) null + ":" + 0;
			if (Labels.isActive())
			{
				sw = sw + UserInfo2.getInstance().getDefaultString();
			}

			new StringBuffer().append("opening a socket to:").append(sw).toString();

			socket = (SocketConnection) Connector.open(sw, Connector.READ_WRITE, true);

			// The streams are assigned under the lock that closeConnection and sendPacket take, so
			// those methods see both old or both new references.
			synchronized (this)
			{
				try
				{
					int swx = socket.getSocketOption(SocketConnection.DELAY);
					new StringBuffer().append("DELAY=").append(swx).toString();
				}
				catch (Exception e)
				{
					BlueUtils.logKeyValue("IM:Exception(12):", (Object) e.getMessage());
					new StringBuffer().append("Calls to getSocketOption threw an exception: ").append(e).toString();
				}

				try
				{
					socket.setSocketOption(SocketConnection.KEEPALIVE, 1);
				}
				catch (IOException ioex)
				{
					BlueUtils.logKeyValue("IM:IOException(15):", (Object) ioex.getMessage());
				}
				catch (Exception e)
				{
					BlueUtils.logKeyValue("IM:Exception(16):", (Object) e.getMessage());
				}

				inputStream = socket.openInputStream();
				outputStream = socket.openOutputStream();
				// After a failed attempt, failed is still true at this point, so a reconnection
				// sends no code 1; it is cleared just below.
				if (!failed)
				{
					notifyListeners(1, null);
				}
			}

			connected = true;
			failed = false;
		}
		catch (IOException e)
		{
			BlueUtils.logKeyValue("IM:IOException(21)-C", (Object) e.getMessage());
			new StringBuffer().append("IOException caught in network run loop: ").append(e).toString();
			if (!failed)
			{
				notifyListeners(2, e.getMessage());
			}

			disconnect();
		}
		catch (SecurityException se)
		{
			BlueUtils.logKeyValue("IM:SecurityException(22):", (Object) se.getMessage());
			new StringBuffer().append("SecurityException caught in network run loop: ").append(se).toString();
			if (!failed)
			{
				notifyListeners(2, se.getMessage());
			}
			disconnect();
		}
		catch (Exception e)
		{
			BlueUtils.logKeyValue("Opening IM socket-D", new Date());
			new StringBuffer().append("Exception caught in network run look: ").append(e).toString();
			if (!failed)
			{
				notifyListeners(2, e.getMessage());
			}
			disconnect();
		}

		return connected;
	}

	/**
	 * Fills the shared headerBuffer over as many calls as needed. Once all 8 bytes are in, it
	 * decodes length, flags and type from the same offsets sendPacket writes. A header with length
	 * 20 then allocates a 20-byte body and switches to state 1. It returns false when a read or
	 * the length check drops the connection.
	 */
	private boolean readHeader()
	{
		byte[] buffer = headerBuffer;
		boolean headerError = false;
		try
		{
			readIndex = readBytes(buffer, readIndex);
		}
		catch (IOException e)
		{
			headerError = true;
			disconnect();
		}

		if (readIndex == buffer.length && !headerError)
		{
			packetLength = Base64Codec2.readIntLE(buffer, 0);
			short packetFlags = Base64Codec2.readShortLE(buffer, 4);
			packetType = Base64Codec2.readShortLE(buffer, 6);

			new StringBuffer().append("packet: length=").append(packetLength).append(", flags=").append(packetFlags).append(", type=").append(packetType).toString();

			// A length below 0 or above 1048576 bytes drops the connection instead of allocating
			// the body.
			if (packetLength < 0 || packetLength > 1048576)
			{
				disconnect();
				headerError = true;
			}

			if (!headerError)
			{
				// If allocation runs out of memory, the body is skipped in state 2, the type is
				// queued with a null body, and the connection is dropped.
				try
				{
					packetBody = new byte[packetLength];
					readState = 1;
				}
				catch (OutOfMemoryError e)
				{
					BlueUtils.logKeyValue("IM:OutOfMemoryError(9)", (Object) e.getMessage());
					readState = 2;
					dispatcher.enqueue(packetType, null);
					disconnect();
				}
			}

			// Start the body, or after an error the next header, from the beginning of its buffer.
			readIndex = 0;
		}

		return !headerError;
	}

	/**
	 * Sends a ping: listeners get code 97, the pending count rises, and a TimestampRecord goes
	 * out; a 1011 reply lowers the count again.
	 */
	public final void tick()
	{
		notifyListeners(97, "Ping");
		pendingPings++;
		sendPacket(new TimestampRecord());
	}

	/**
	 * Copies the listeners into an array under the Vector's lock and calls handleEvent outside it.
	 * Codes sent by this class are 0 opening, 1 opened, 2 open failed, 3 connection lost, 97 ping
	 * sent and 98 pong received.
	 */
	private void notifyListeners(int state, String msg)
	{
		IStateListener[] list;

		synchronized (listeners)
		{
			list = new IStateListener[listeners.size()];

			for (int i = 0; i < listeners.size(); i++)
			{
				list[i] = (IStateListener) listeners.elementAt(i);
			}
		}

		for (int i = 0; i < list.length; i++)
		{
			list[i].handleEvent(state, msg);
		}
	}
}
