<?xml version="1.0" encoding="UTF-8"?>
<PMData>
  <bpa-object-placement-pattern>
    <RULE RuleNumber="1" BPName="BP7" PageSize="4K" SequentialAccess="all" ChangeRate="all" Size="all" Data="false" Index="false" LOB="false" WorkFile="true" Comment="Work files"/>
    <RULE RuleNumber="2" BPName="BP8" PageSize="4K" SequentialAccess="all" ChangeRate="all" Size="all" Data="false" Index="false" LOB="true" WorkFile="false" Comment="LOB table spaces"/>
    <RULE RuleNumber="3" BPName="BP1" PageSize="4K" SequentialAccess="0-50" ChangeRate="all" Size="all" Data="true" Index="false" LOB="false" WorkFile="false" Comment="Table spaces read mostly randomly"/>
    <RULE RuleNumber="4" BPName="BP3" PageSize="4K" SequentialAccess="50-100" ChangeRate="all" Size="all" Data="true" Index="false" LOB="false" WorkFile="false" Comment="Table spaces read mostly sequentially"/>
    <RULE RuleNumber="5" BPName="BP2" PageSize="4K" SequentialAccess="all" ChangeRate="all" Size="all" Data="false" Index="true" LOB="false" WorkFile="false" Comment="Index spaces"/>
    <RULE RuleNumber="6" BPName="BP8K1" PageSize="8K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="true" Comment="All objects of 8K pages"/>
    <RULE RuleNumber="7" BPName="BP16K1" PageSize="16K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="true" Comment="All objects of 16K pages"/>
    <RULE RuleNumber="8" BPName="BP32K1" PageSize="32K" SequentialAccess="all" ChangeRate="all" Size="all" Data="true" Index="true" LOB="true" WorkFile="true" Comment="All objects of 32K pages"/>
  </bpa-object-placement-pattern>
</PMData>
