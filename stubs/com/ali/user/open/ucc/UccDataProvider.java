// Stand-in for the open account SDK's account-binding data hook (com.ali.user.open.ucc.UccDataProvider).
package com.ali.user.open.ucc;

public class UccDataProvider {
}
