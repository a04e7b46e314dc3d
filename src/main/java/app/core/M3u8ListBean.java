/*
 * An immutable holder for a PieceItem list, with equals, hashCode and toString all derived from
 * that list.
 */
package app.core;

import java.util.List;

public final class M3u8ListBean {
   public final List<PieceItem> pieceList;

   public M3u8ListBean(List<PieceItem> pieceList) {
      // Null is rejected. If the helper call returns, throw null still raises a
      // NullPointerException, so no bean can exist without a list.
      if (pieceList != null) {
         this.pieceList = pieceList;
      } else {
         ChecksKt.throwParameterIsNullException("pieceList");
         throw null;
      }
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof M3u8ListBean) {
            M3u8ListBean otherBean = (M3u8ListBean)other;
            if (ChecksKt.areEqual(this.pieceList, otherBean.pieceList)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      List list = this.pieceList;
      // The null check mirrors equals, although the constructor already keeps the list non-null.
      return list != null ? list.hashCode() : 0;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("M3U8ListBean(pieceList=");
      builder.append(this.pieceList);
      builder.append(")");
      return builder.toString();
   }
}
