package com.in.nird.model.inspection;

/**
 * Entry of MasterData's deskCandidateMasters; nothing reads its members.
 */
public class DeskCandidateMaster {
}
