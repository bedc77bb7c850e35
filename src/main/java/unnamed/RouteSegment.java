package unnamed;

public final class RouteSegment {
   private DateFormatter from;
   private DateFormatter to;
   private boolean resolved = false;
   private boolean active = false;
   private String label;
   private String details;
   private int type = -1;
   private boolean routeValid = false;
   private boolean toValid = false;

   public RouteSegment() {
   }

   /**
    * label and details must not be null; empty strings leave the fields unset. from and to are
    * copied, so later changes to the arguments do not reach this segment.
    */
   public RouteSegment(int type, DateFormatter from, DateFormatter to, String label, String details, boolean firstFlag, boolean secondFlag) {
      this.type = type;
      if(from != null) {
         this.from = new DateFormatter(from);
      }

      if(to != null) {
         this.to = new DateFormatter(to);
      }

      if(!label.equals("")) {
         this.label = label;
      }

      if(!details.equals("")) {
         this.details = details;
      }

      this.resolved = false;
      this.active = true;
      // Without both ends the route counts as valid unchecked, and toValid stays false.
      if(this.from != null && this.to != null) {
         this.validateRange();
         this.validateTo();
      } else {
         this.routeValid = true;
      }
   }

   /**
    * Checks normalized copies, so the stored from and to keep their original values. The route is
    * valid while the current time lies between them.
    */
   private void validateRange() {
      DateFormatter start;
      DateFormatter startCopy = start = new DateFormatter();
      startCopy.copyFrom(this.from);
      start.removeZoneOffset();
      DateFormatter end;
      DateFormatter endCopy = end = new DateFormatter();
      endCopy.copyFrom(this.to);
      end.removeZoneOffset();
      if(!utcNow().isBefore(start) && !utcNow().isAfter(end)) {
         this.routeValid = true;
      }

   }

   /**
    * Like the start check of validateRange: the end has been reached, so the game is over.
    */
   private void validateTo() {
      DateFormatter end;
      DateFormatter endCopy = end = new DateFormatter();
      endCopy.copyFrom(this.to);
      end.removeZoneOffset();
      if(!utcNow().isBefore(end)) {
         this.toValid = true;
      }

   }

   /**
    * The current time in UTC, as the normalized copies are.
    */
   private static DateFormatter utcNow() {
      DateFormatter now = DateFormatter.now();
      now.removeZoneOffset();
      return now;
   }

   public final int getType() {
      // Returns -1 when no type was given.
      return this.type != -1?this.type:-1;
   }

   public final DateFormatter getFrom() {
      return this.from;
   }

   public final DateFormatter getTo() {
      return this.to;
   }
}
