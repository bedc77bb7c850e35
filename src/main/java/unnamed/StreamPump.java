package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamPump extends Thread
{
    public StreamPump(InputStream input, MarkupParser p, StreamListener parser)
    {
		sink = p;
		errorHandler = parser;
		this.input = input;
    }

    // Feeds the stream byte by byte to the parser until stopped or at end of stream.
    public final void run()
    {
		try
        {
			// The flag is reset on each run, so a requestStop() made before run starts has no effect.
			stopRequested = false;
			int bytes;
			// stop takes effect only between reads; a blocked read keeps the thread waiting.
			while(!stopRequested && (bytes = input.read()) != -1) 
				sink.feed(bytes);
        }
		catch(IOException ex)
        {
			// Read errors go to the listener; end of stream ends the thread without notice.
			errorHandler.onError(ex);
        }
    }

    public final void requestStop()
    {
		stopRequested = true;
    }

	private InputStream input;
	private MarkupParser sink;
	private StreamListener errorHandler;
	private volatile boolean stopRequested;
}
