/*
 * Two public fields; MemberInfo is a non-static inner class, so each instance needs an enclosing
 * WithDrawRecordResult.
 */
package com.elrotia.agent.bean;

public class WithDrawRecordResult {

   public MemberInfo member_info;
   public ListObject member_withdraw_list;

   public class MemberInfo{

      public String member_money;
      public String member_frozen_money;
      public String success_amount;

   }
}
