/*
 * Holds one order's fields, taken from a tagged FieldMessage in which the numbers in the field
 * comments are the tags read, together with display strings derived from them. An order can also
 * be seeded from an Instrument or deep-copied from another Order. parse reads the raw tag values,
 * then derives formatted prices using decimals, a note and a descriptor from the type and mode
 * codes, three zone-adjusted timestamps and a filled/total ratio. The describe and resolve methods
 * map the stored codes to text and view modes for display.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Order
{
  public String side = "";        // 1
  public String typeCode = "";    // 11
  public String symbol = "";      // 41
  
  public String alias = "";       // 10037
  public String fullName = "";    // 55
  public String shortName = "";
  public String exchange = "";    // 54
  public String category = "";    // 39
  public String statusCode = "";  // 103
  public String statusText = "";  // 58
  public int quantity = 0; // 10011
  public int marketType;          // 10022, component 0 of 3
  /**
   * categoryId and sectorId come from components 1 and 2 of tag 10022, in the same way as
   * marketType.
   */
  public int categoryId;
  public int sectorId;
  public String formattedPrice = "";   // 44
  /**
   * expiry keeps tag 44 as raw text, while formattedPrice holds the same tag formatted.
   */
  public String expiry = "";      // 44
  public int decimals = 2;        // 10021
  public int totalCount = 0;      // 38
  public int filledCount = 0;     // 14
  public int pendingCount = 0;    // 151
  public String group = "";       // 37
  public String note = "";
  public String detail = "";      // 126

  public String headline = "";    // 10013
  public String footer = "";      // 60
  public String orderKind = "";   // 167
  public String source = "";      // 200
  public String remarks = "";     // 311
  public String ratio = "";       // 14/38
  public String routing = "";     // 15

  public String kindCode = "";       // 40
  public String formattedBid = "";   // 99
  public String formattedAsk = "";   // 6

  public String venue = "";       // 48
  public String descriptor = "";
  public String modeCode = "";    // 59
  public String comment = "";     // 150
  /**
   * Parsed timestamps: primaryBuffer from tag 126, secondaryBuffer from tag 10013 and
   * tertiaryBuffer from tag 60.
   */
  public DateFormatter primaryBuffer = null;
  public DateFormatter secondaryBuffer = null;
  public DateFormatter tertiaryBuffer = null;
  /**
   * Neither parse nor the Instrument constructor sets this flag; only the copy constructor carries
   * it over.
   */
  public boolean expanded = false;


  /**
   * Leaves every string empty, every count at zero and decimals at 2.
   */
  public Order()
  {
  }


  public Order(FieldMessage message)
  {
    this.parse(message);
  }


  public Order(Instrument instrument)
  {
    // fullName joins exchange and code with a dot, so exchange "X" and code "ABC" give "X.ABC",
    // the same form that parse splits to get shortName.
    this.fullName = new StringBuffer().append(instrument.exchange).append(".").append(instrument.code).toString();
    this.shortName = instrument.code;
    this.marketType = instrument.marketType;
    this.categoryId = instrument.category;
    this.sectorId = instrument.sectorId;
    this.decimals = instrument.precision;
    this.alias = instrument.displayName;
    // Status maps to an orderKind code, and status 5 or any unlisted status keeps it empty. Status
    // 1 also sets routing and venue to null, which is why the copy constructor null-checks those
    // two.
    switch (instrument.status)
    {
      case 1:
        this.orderKind = "CS";
        this.routing = null;
        this.venue = null;
        break;
      case 2:
        this.orderKind = "FUT";
        break;
      case 3:
        this.orderKind = "CMD";
        break;
      case 4:
        this.orderKind = "FOR";
        break;
      case 6:
        this.orderKind = "MF";
        break;
      case 7:
        this.orderKind = "IDX";
        break;
    }
  }


  /**
   * Deep copy: strings are duplicated and DateFormatters are cloned when present. Only routing and
   * venue may be null; any other null string field in the source would throw here.
   */
  public Order(Order other)
  {
    this.expanded = other.expanded;
    this.quantity = other.quantity;
    this.marketType = other.marketType;
    this.categoryId = other.categoryId;
    this.sectorId = other.sectorId;
    this.decimals = other.decimals;
    this.totalCount = other.totalCount;
    this.filledCount = other.filledCount;
    this.pendingCount = other.pendingCount;
    this.side = new String(other.side);
    this.typeCode = new String(other.typeCode);
    this.symbol = new String(other.symbol);
    this.alias = new String(other.alias);
    this.fullName = new String(other.fullName);
    this.shortName = new String(other.shortName);
    this.exchange = new String(other.exchange);
    this.category = new String(other.category);
    this.statusCode = new String(other.statusCode);
    this.statusText = new String(other.statusText);
    this.formattedPrice = new String(other.formattedPrice);
    this.expiry = new String(other.expiry);
    this.note = new String(other.note);
    this.detail = new String(other.detail);
    this.headline = new String(other.headline);
    this.group = new String(other.group);
    this.formattedBid = new String(other.formattedBid);
    this.routing = other.routing == null ? null : new String(other.routing);
    this.formattedAsk = new String(other.formattedAsk);
    this.kindCode = new String(other.kindCode);
    this.descriptor = new String(other.descriptor);
    this.modeCode = new String(other.modeCode);
    this.footer = new String(other.footer);
    this.venue = other.venue == null ? null : new String(other.venue);
    this.orderKind = new String(other.orderKind);
    this.source = new String(other.source);
    this.remarks = new String(other.remarks);
    this.ratio = new String(other.ratio);
    this.comment = new String(other.comment);
    if (other.primaryBuffer != null)
    {
      this.primaryBuffer = new DateFormatter(other.primaryBuffer);
    }
    if (other.secondaryBuffer != null)
    {
      this.secondaryBuffer = new DateFormatter(other.secondaryBuffer);
    }
    if (other.tertiaryBuffer != null)
    {
      this.tertiaryBuffer = new DateFormatter(other.tertiaryBuffer);
    }
  }

  /**
   * Parses into the existing object. Fields that parse sets only conditionally keep their previous
   * values: alias, formattedBid, formattedAsk, note, marketType, categoryId and sectorId.
   */
  public final void load(FieldMessage message)
  {
    this.parse(message);
  }


  /**
   * Runs in a fixed order. decimals comes first because every price below is formatted with it,
   * and the note and descriptor are built only after the kind and mode codes are read.
   */
  private void parse(FieldMessage message)
  {
    this.decimals = BlueUtils.parseIntOrDefault(message.getText(10021), 2);
    this.side = message.getText(1);
    this.typeCode = message.getText(11);

    this.symbol = message.getText(41);

    this.fullName = message.getText(55);
    String[] parts;
    // shortName is the last dot-separated part when there are at least two parts, so "X.ABC" gives
    // "ABC" and "ABC" gives an empty string.
    if ((parts = BlueUtils.splitString(this.fullName, ".")).length >= 2)
    {
      this.shortName = parts[parts.length - 1];
    }
    else
    {
      this.shortName = "";
    }

    this.exchange = message.getText(54);
    this.category = message.getText(39);
    this.statusCode = message.getText(103);
    this.statusText = message.getText(58);
    this.totalCount = BlueUtils.parseIntOrDefault(message.getText(38), 0);
    this.filledCount = BlueUtils.parseIntOrDefault(message.getText(14), 0);
    this.pendingCount = BlueUtils.parseIntOrDefault(message.getText(151), 0);
    this.group = message.getText(37);

    this.kindCode = message.getText(40);
    // orderKind from tag 167 replaces any code the Instrument constructor assigned.
    this.orderKind = message.getText(167);
    this.expiry = message.getText(44);
    this.venue = message.getText(48);
    this.source = message.getText(200);
    this.remarks = message.getText(311);
    this.routing = message.getText(15);

    String encodedAlias;
    // Tag 10037 carries the alias as Base64 of UTF-8 text. An empty tag keeps the previous alias,
    // and an UnsupportedEncodingException yields an empty one.
    if ((encodedAlias = message.getText(10037)).length() > 0)
    {
      String decodedAlias;
      try
      {
        decodedAlias = new String(Base642.decode(encodedAlias), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        decodedAlias = "";
      }

      this.alias = decodedAlias;
    }

    TextTokenizer tokenizer;
    // Tag 10022 is comma-separated: "1,4,12" sets marketType 1, categoryId 4 and sectorId 12.
    // Extra tokens are ignored, missing ones leave their fields unchanged, and a non-numeric token
    // sets 0.
    int tokenCount = (tokenizer = new TextTokenizer(message.getText(10022), ",")).countTokens();
    for (int index = 0; index < tokenCount; ++index)
    {
      String token = tokenizer.nextToken();
      switch (index)
      {
        case 0:
          this.marketType = BlueUtils.parseIntOrDefault(token, 0);
          break;
        case 1:
          this.categoryId = BlueUtils.parseIntOrDefault(token, 0);
          break;
        case 2:
          this.sectorId = BlueUtils.parseIntOrDefault(token, 0);
          break;
      }
    }
    this.quantity = BlueUtils.parseIntOrDefault(message.getText(10011), 0);

    // Kind codes 1 and 3 show the market-price label instead of a number. Other kinds format tag
    // 44, defaulting to 0.0, with decimals places.
    if (this.kindCode.equals("1") || this.kindCode.equals("3"))
    {
      this.formattedPrice = Strings.MARKET_PRICE;
    }
    else
    {
      double price = BlueUtils.parseDoubleOrDefault(message.getText(44), 0.0);
      this.formattedPrice = NumericFormatter.format(this.decimals, price);
    }

    double bid;
    // Bid and ask are written only when nonzero, so a missing or zero value keeps the previous
    // string.
    if ((bid = BlueUtils.parseDoubleOrDefault(message.getText(99), 0.0)) != 0.0)
    {
      this.formattedBid = NumericFormatter.format(this.decimals, bid);
    }

    double ask;
    if ((ask = BlueUtils.parseDoubleOrDefault(message.getText(6), 0.0)) != 0.0)
    {
      this.formattedAsk = NumericFormatter.format(this.decimals, ask);
    }

    this.modeCode = message.getText(59);
    this.detail = message.getText(126);


    // primaryBuffer is cleared on every parse, but note changes only in the branches below. Mode
    // "2", or mode "6" with an empty detail, keeps whatever note was set before.
    this.primaryBuffer = null;
    if (!this.modeCode.equals(""))
    {
      if (this.modeCode.equals("6"))
      {
        if (!this.detail.equals(""))
        {
          // The detail timestamp is parsed, shifted by the zone offset and then formatted into
          // note, so the offset must be applied before format.
          this.primaryBuffer = new DateFormatter(this.detail, (short)17);
          this.primaryBuffer.applyZoneOffset();
          this.note = this.primaryBuffer.format((short)12, "");
        }

      }
      else if (this.modeCode.equals("3") || this.modeCode.equals("4") || this.modeCode.equals("0"))
      {
        this.note = Strings.MODE_0;
      }
      else if (this.modeCode.equals("1"))
      {
        this.note = Strings.MODE_1;
      }
    }

    String headlineText;
    // Headline and footer are rebuilt from tags 10013 and 60 on every parse, even when those tags
    // are empty.
    this.secondaryBuffer = new DateFormatter(headlineText = message.getText(10013), (short)17);
    this.secondaryBuffer.applyZoneOffset();

    this.headline = this.secondaryBuffer.format((short)12, "");

    String footerText;
    this.tertiaryBuffer = new DateFormatter(footerText = message.getText(60), (short)17);
    this.tertiaryBuffer.applyZoneOffset();

    this.footer = this.tertiaryBuffer.format((short)12, "");

    // The descriptor is picked by kind code, then by mode code, and any pair not matched keeps
    // NOT_AVAILABLE. For example, kind "4" with mode "0" gives PREFIX_4, a dash and MODE_0.
    this.descriptor = Strings.NOT_AVAILABLE;
    if (this.kindCode.equals("1"))
    {
      if (this.modeCode.equals("3"))
      {
        this.descriptor = Strings.CS_MODE_3;
      }
    }
    else if (this.kindCode.equals("3"))
    {
      if (this.modeCode.equals("3"))
      {
        this.descriptor = Strings.PREFIX_3;
      }
      else if (this.modeCode.equals("0"))
      {
        this.descriptor = new StringBuffer().append(Strings.PREFIX_3).append("-").append(Strings.MODE_0).toString();
      }
      else if (this.modeCode.equals("6"))
      {
        this.descriptor = new StringBuffer().append(Strings.PREFIX_3).append("-").append(Strings.MODE_6).toString();
      }
      else if (this.modeCode.equals("1"))
      {
        this.descriptor = new StringBuffer().append(Strings.PREFIX_3).append("-").append(Strings.MODE_1).toString();
      }
      else if (this.modeCode.equals("3"))
      {
        this.descriptor = Strings.MODE_3;
      }
    }
    else if (this.kindCode.equals("5"))
    {
      if (this.modeCode.equals("0"))
      {
        this.descriptor = Strings.PREFIX_5;
      }

    }
    else if (this.kindCode.equals("2"))
    {
      if (this.modeCode.equals("0"))
      {
        this.descriptor = Strings.MODE_0;
      }
      else if (this.modeCode.equals("6"))
      {
        this.descriptor = Strings.MODE_6;
      }
      else if (this.modeCode.equals("1"))
      {
        this.descriptor = Strings.MODE_1;
      }
    }
    else if (this.kindCode.equals("4"))
    {
      if (this.modeCode.equals("3"))
      {
        this.descriptor = Strings.PREFIX_4;
      }
      else if (this.modeCode.equals("0"))
      {
        this.descriptor = new StringBuffer().append(Strings.PREFIX_4).append("-").append(Strings.MODE_0).toString();
      }
      else if (this.modeCode.equals("6"))
      {
        this.descriptor = new StringBuffer().append(Strings.PREFIX_4).append("-").append(Strings.MODE_6).toString();
      }
      else if (this.modeCode.equals("1"))
      {
        this.descriptor = new StringBuffer().append(Strings.PREFIX_4).append("-").append(Strings.MODE_1).toString();
      }
      else if (this.modeCode.equals("3"))
      {
        this.descriptor = Strings.MODE_3;
      }
    }
    // Filled 3 of a total of 10 gives "3/10".
    this.ratio = new StringBuffer().append(Integer.toString(this.filledCount)).append("/").append(Integer.toString(this.totalCount)).toString();
    
    String messageType;
    // When tag 35 is "9", typeCode takes the tag 41 value already stored in symbol.
    if ((messageType = message.getText(35)).equals("9"))
    {
      this.typeCode = this.symbol;
    }
    this.comment = message.getText(150);
  }


  /**
   * Maps the tag 39 code held in category to status text; codes outside the listed set give
   * NOT_AVAILABLE.
   */
  public final String describeStatus()
  {
    String status = Strings.NOT_AVAILABLE;
    if (this.category.equals("0"))
    {
      status = Strings.ORDER_STATUS_0;
    }
    else if (this.category.equals("1"))
    {
      status = Strings.ORDER_STATUS_1;
    }
    else if (this.category.equals("2"))
    {
      status = Strings.ORDER_STATUS_2;
    }
    else if (this.category.equals("3"))
    {
      status = Strings.ORDER_STATUS_3;
    }
    else if (this.category.equals("4"))
    {
      status = Strings.ORDER_STATUS_4;
    }
    else if (this.category.equals("5"))
    {
      status = Strings.ORDER_STATUS_5;
    }
    else if (this.category.equals("6"))
    {
      status = Strings.ORDER_STATUS_6;
    }
    else if (this.category.equals("7"))
    {
      status = Strings.ORDER_STATUS_7;
    }
    else if (this.category.equals("8"))
    {
      status = Strings.ORDER_STATUS_8;
    }
    else if (this.category.equals("9"))
    {
      status = Strings.ORDER_STATUS_9;
    }
    else if (this.category.equals("A"))
    {
      status = Strings.ORDER_STATUS_A;
    }
    else if (this.category.equals("B"))
    {
      status = Strings.ORDER_STATUS_B;
    }
    else if (this.category.equals("C"))
    {
      status = Strings.ORDER_STATUS_C;
    }
    else if (this.category.equals("D"))
    {
      status = Strings.ORDER_STATUS_D;
    }
    else if (this.category.equals("E"))
    {
      status = Strings.ORDER_STATUS_E;
    }
    else if (this.category.equals("W"))
    {
      status = Strings.ORDER_STATUS_W;
    }
    else if (this.category.equals("X"))
    {
      status = Strings.ORDER_STATUS_X;
    }
    else if (this.category.equals("Y"))
    {
      status = Strings.ORDER_STATUS_Y;
    }
    else if (this.category.equals("UA"))
    {
      status = Strings.ORDER_STATUS_UA;
    }
    else if (this.category.equals("UB"))
    {
      status = Strings.ORDER_STATUS_UB;
    }
    else if (this.category.equals("UC"))
    {
      status = Strings.ORDER_STATUS_UC;
    }
    return status;
  }


  public final String describeError()
  {
    // The numeric code comes from statusCode, or from statusText when statusCode is missing, zero
    // or not a number. For example, statusCode "" with statusText "-1003" gives ERROR_1003.
    int errorCode = BlueUtils.parseIntOrDefault(this.statusCode, 0);
    if (errorCode == 0)
    {
      errorCode = BlueUtils.parseIntOrDefault(this.statusText, 0);
    }

    String text;
    switch (errorCode)
    {
      // Codes -1000 and -1006 fill the {0} placeholder in their templates; any code outside -1007
      // to -1000 returns statusText unchanged.
      case -1000:
        text = BlueUtils.replaceAll(Strings.ERROR_1000, "{0}", BlueUtils.getSupportEmail());
        break;
      case -1001:
        text = Strings.ERROR_1001;
        break;
      case -1002:
        text = Strings.ERROR_1002;
        break;
      case -1003:
        text = Strings.ERROR_1003;
        break;
      case -1004:
        text = Strings.ERROR_1004;
        break;
      case -1005:
        text = Strings.ERROR_1005;
        break;
      case -1006:
        text = BlueUtils.replaceAll(Strings.ERROR_1006, "{0}", ViewModes.ERROR_ARG);
        break;
      case -1007:
        text = Strings.ERROR_1007;
        break;
      default:
        text = this.statusText;
        break;
    }

    return text;
  }


  public final boolean isActive()
  {
    boolean active = false;
    // Active means category 0, 1, 5 or W with a kind code other than 1, so a kind-1 order is never
    // active.
    if ((this.category.equals("0") || this.category.equals("1") || this.category.equals("5") || this.category.equals("W")) && !this.kindCode.equals("1"))
    {
      active = true;
    }
    return active;
  }


  public final int resolveRenderType()
  {
    int renderType = ViewModes.MODE_DEFAULT;
    String status;
    // Categories A, 0, E, 5, UA, UB and UC, and any code not listed below, keep MODE_DEFAULT.
    // Codes 1 and 2 give compact; 6, 4, 7 and 9 give wide; 8 gives table; and W gives list.
    if (!(status = this.category).equals("A") && !status.equals("0") && !status.equals("E") && !status.equals("5") && !status.equals("UA") && !status.equals("UB") && !status.equals("UC"))
    {
      if (status.equals("1") || status.equals("2"))
      {
        renderType = ViewModes.MODE_COMPACT;

      }
      else if (status.equals("6") || status.equals("4") || status.equals("7") || status.equals("9"))
      {
        renderType = ViewModes.MODE_WIDE;
      }
      else if (status.equals("8"))
      {
        renderType = ViewModes.MODE_TABLE;

      }
      else if (status.equals("W"))
      {
        renderType = ViewModes.MODE_LIST;
      }
    }

    return renderType;
  }


  /**
   * Order type from tag 40: 1 market, 2 limit, 3 stop, 4 stop limit; any other code gives "".
   */
  public final String getTypeText()
  {
    String text = "";
    if (this.kindCode.equals("1"))
    {
      text = Strings.ORDER_TYPE_MARKET;
    }
    else if (this.kindCode.equals("2"))
    {
      text = Strings.ORDER_TYPE_LIMIT;
    }
    else if (this.kindCode.equals("3"))
    {
      text = Strings.ORDER_TYPE_STOP;
    }
    else if (this.kindCode.equals("4"))
    {
      text = Strings.ORDER_TYPE_STOP_LIMIT;
    }
    return text;
  }


  public final String getDisplayName()
  {
    String name;
    // An empty alias falls back to fullName, so an order without a decoded alias shows its full
    // name.
    if (this.alias.equals(""))
    {
      name = this.fullName;
    }
    else
    {
      name = this.alias;
    }

    return name;
  }
}
