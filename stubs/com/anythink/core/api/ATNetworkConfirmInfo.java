// Stand-in for the TopOn (AnyThink) ad SDK, which can't be had: a network's download-confirm information
// (only named in listener signatures; the stand-in never asks for a download confirmation).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
