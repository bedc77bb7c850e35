/*
 * As a Runnable, it opens the loader channel, then pumps the parser until its finished flag is
 * set. Only after that does it tell the loader's handler it is complete, logging entry and exit at
 * level 4.
 */
package unnamed;

final class XmlParseTask implements Runnable {

  private final ChannelBase parser;
  private final ChannelBase loader;

  XmlParseTask(ChannelBase parser, ChannelBase loader) {
    this.parser = parser;
    this.loader = loader;
  }

  public final void run() {
    BlueUtils.logWithLevel(this, "processXml:entered",4);
    loader.open();
    while(!parser.finished) ChannelBase.pump(parser);
    // Reached only after the pump loop sees parser.finished; until then run keeps calling pump.
    loader.handler.complete();
    BlueUtils.logWithLevel(this, "processXml:leaving",4);
  }

}
